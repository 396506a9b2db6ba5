/*
 * Adapts bridge calls to a TTFeedAd.VideoRewardListener. call passes the first int of code 163101
 * to onFeedRewardCountDown, then hands every call to the overridable u hook. values returns the
 * empty set stored at construction.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import value.ValueSetFactory;

/**
 * feed激励视频
 */
public class f implements Bridge {
  private final TTFeedAd.VideoRewardListener f;
  private ValueSet u;

  public f(TTFeedAd.VideoRewardListener listener) {
    this.f = listener;
    u = ValueSetFactory.EMPTY;
  }

  @Override
  public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
    // With no listener the method returns at once, so the subclass hook u is skipped as well.
    if (f == null) {
      return null;
    }
    if (code == 163101) {
      int securityCode = valueSet.intValue(0);
      f.onFeedRewardCountDown(securityCode);
    }
    u(code, valueSet, cls);
    return null;
  }

  @Override
  public ValueSet values() {
    return u;
  }

  /**
   * 完成其他的类型的监听： 子类继承实现一些功能
   * 
   * @param code     调用的方法
   * @param valueSet 传递的参数
   * @param cls      传递的类
   */
  public void u(int code, ValueSet valueSet, Class cls) {

  }

}
