/*
 * Process-wide singleton bridge, created through double-checked locking in u(). call answers code
 * 2 with the singleton and code 3 with the app context. Codes 4 to 8 go to the Caller that handler
 * f returns for 4, code 10 looks up a caller by the int in slot 0, and code 9 registers an
 * EventListener. Forwarding codes return null until a handler is set with u(f).
 */
package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import value.ValueSetFactory;

public final class z implements Bridge {

  /**
   * Volatile, so the double-checked lock in u() gives other threads a fully built instance.
   */
  private static volatile z u;

  private f f;

  private u z = new u();

  private z() {

  }

  public static z u() {
    if (u == null) {
      synchronized (z.class) {
        if (u == null) {
          u = new z();
        }
      }
    }
    return u;
  }

  /**
   * @param code     方法
   * @param valueSet 参数
   * @param cls      返回类
   */
  @Override
  public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
    switch (code) {
      case 2:
        // 这里返回本身
        return (T) u();
      case 3:
        return (T) TTAppContextHolder.getContext();
      case 4:
        // 转发给编号为4的Caller
        if (f != null) {
          Caller caller = f.u(4);
          if (caller != null) {
            return caller.call(code, valueSet, cls);
          }
        }
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        if (f != null) {
          Caller caller = f.u(4);
          if (caller != null) {
            return caller.call(code, valueSet, cls);
          }
        }
        break;
      case 9:
        Object obj = valueSet.objectValue(0, Object.class);
        if (obj instanceof EventListener) {
          u((EventListener) obj);
        }
        break;
      case 10:
        if (f != null) {
          return (T) f.u(valueSet.intValue(0));
        }
        break;
      default:
        break;
    }
    return null;
  }

  @Override
  public ValueSet values() {
    // Each call builds a new set with option 10000 set to 5.
    return ValueSetFactory.instance()
      .option(10000, 5)
      .build();
  }

  public void u(f handler) {
    this.f = handler;
  }

  /**
   * 添加监听事件
   * 
   * @param listener
   */
  private void u(final EventListener listener) {
    // Maps the two callbacks onto event ids: f() sends 1 and u() sends 0, both with a null
    // payload.
    z.u(new u.u_2() {
      @Override
      public void f() {
        listener.onEvent(1, null);
      }

      @Override
      public void u() {
        listener.onEvent(0, null);
      }
    });
  }
}
