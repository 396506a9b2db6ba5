/*
 * Supplies a map from classes to sparse arrays. The static block registers one BaseView at index 0
 * under ServiceKey, and the accessor for the map is native.
 */
package com.selvera;

import view.BaseView;

import app.registry.ComponentMapSource;

import android.support.util.egRvJ;
import android.util.SparseArray;

import java.util.HashMap;

import service.ServiceKey;

public final class nrsjwp implements ComponentMapSource {

  private static final HashMap<Class, SparseArray<Object>> ooOOOOo0;

  static {
    // Runs first in the static block, before the map is built.
    egRvJ.classes2Init0(285);
    ooOOOOo0 = new HashMap<>();
    SparseArray<Object> serviceSa = new SparseArray<>();
    serviceSa.put(0, new BaseView());
    ooOOOOo0.put(ServiceKey.class, serviceSa);
  }

  @Override
  public native HashMap<Class, SparseArray<Object>> ooOOOOo0();
}
