/*
 * Stand-in for razerdp's module annotation (com.razerdp.annotations.modules, not served): marks a class as a
 * module implementation. The app's Application lists its modules itself (GameApplication).
 */
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
