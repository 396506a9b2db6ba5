/*
 * Turns numbered bridge calls into TTFeedAd.VideoAdListener callbacks. call switches on codes
 * 161101 to 161107. Codes that carry a video object wrap the Bridge in slot 0 with oe before
 * passing it on. Error and progress codes instead read two ints or two longs from slots 0 and 1.
 * After the switch, every code, including unknown ones, reaches the overridable u hook, but only
 * when a listener exists. values returns the empty set stored at construction.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.m.u.u.oe;

import value.ValueSetFactory;

/**
 * feed Ad 视频播放的监听
 */
public class u implements Bridge {
  private final TTFeedAd.VideoAdListener f;
  private ValueSet u;

  public u(TTFeedAd.VideoAdListener listener) {
    this.f = listener;
    u = ValueSetFactory.EMPTY;
  }

  @Override
  public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
    // A null listener returns early, so neither the callbacks nor the subclass hook u run.
    if (f == null) {
      return null;
    }
    switch (code) {
      case 161101:
        // onVideoLoad
        Bridge iBridgeValue1 = valueSet.objectValue(0, Bridge.class);
        oe videoAdWrapper = new oe(iBridgeValue1);
        f.onVideoLoad(videoAdWrapper);
        break;
      case 161102:
        // onVideoError
        int firstInt = valueSet.intValue(0);
        int secondInt = valueSet.intValue(1);
        f.onVideoError(firstInt, secondInt);
        break;
      case 161103:
        // onVideoPause
        Bridge iBridgeValue4 = valueSet.objectValue(0, Bridge.class);
        oe videoAdWrapper4 = new oe(iBridgeValue4);
        f.onVideoAdPaused(videoAdWrapper4);
        break;
      case 161104:
        // onVideoStart
        Bridge iBridgeValue5 = valueSet.objectValue(0, Bridge.class);
        oe videoAdWrapper5 = new oe(iBridgeValue5);
        f.onVideoAdStartPlay(videoAdWrapper5);
        break;
      case 161105:
        // onVideoContinuePlay
        Bridge iBridgeValue6 = valueSet.objectValue(0, Bridge.class);
        oe videoAdWrapper6 = new oe(iBridgeValue6);
        f.onVideoAdContinuePlay(videoAdWrapper6);
        break;
      case 161106:
        // onProgressUpdate
        long longValue = valueSet.longValue(0);
        long longValue2 = valueSet.longValue(1);
        f.onProgressUpdate(longValue, longValue2);
        break;
      case 161107:
        // onVideoAdComplete
        Bridge iBridgeValue7 = valueSet.objectValue(0, Bridge.class);
        oe videoAdWrapper7 = new oe(iBridgeValue7);
        f.onVideoAdComplete(videoAdWrapper7);
        break;
      default:
        break;
    }
    // Runs after the matching callback, so a subclass sees each code only after the listener has
    // handled it.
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
