/*
 * Chooses the ad sources for a slot id from the configuration model that the AdManager2 singleton
 * holds, and offers other lookups on that model. selectAdsForSlot draws each source for the slot
 * at random against its ratio. If no draw passes, it falls back to the slot's default-type source,
 * then to its first source, then to a built default entry, so its map is never empty.
 * hasAvailableAd builds on that result, and every method copes with a missing model.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdSource;
import com.vivo.ad.model.AdSourceInfo;
import com.vivo.mobilead.constant.Constants;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.AdModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.security.decode.StringDecoder;

/**
 * 广告位选择器
 */
public class AdSlotSelector {
  /**
   * 获取一个广告位可用的一组广告
   *
   * @return 可用广告列表
   */
  public static HashMap<Integer, AdSource> selectAdsForSlot(String adslotId) {
    AdModel dsModel = AdManager2.getInstance().getAdModel();
    HashMap<Integer, AdSource> list = new HashMap<Integer, AdSource>();

    // A missing or disabled model skips selection and leaves the map empty, so the built default
    // below is returned.
    if (dsModel != null && dsModel.status != Constants.ConfigStatus.DISABLED) {
      try {
        List<AdSourceInfo> ods = dsModel.sources;
        if (ods != null && ods.size() > 0) {
          HashMap<String, List<AdSource>> ads = dsModel.positionSources;
          if (ads != null) {
            // A new Random on each call means repeated calls for the same slot can return
            // different maps.
            Random random = new Random();
            List<AdSource> td = ads.get(adslotId);

            if (td != null && td.size() > 0) {

              for (int i = 0; i < td.size(); i++) {
                AdSource ad = td.get(i);
                if (ad.ratio > 0 && ad.weight > 0) {
                  // 检查数字是否在有效范围内
                  int rv = random.nextInt(100);

                  // The draw lies in 0..99, so a ratio of 1 or more always passes, while a ratio
                  // of 0.3 gives a threshold of 30 and passes 31 of 100 draws. Keys are the source
                  // type, so a later pick of the same type replaces an earlier one.
                  if (rv <= ad.ratio * 100) {
                    list.put(ad.type, ad);
                  }
                }
              }

              if (list.isEmpty()) {
                // 没有按比例选中的广告，那么查找默认来源的广告
                Iterator<AdSource> it = td.iterator();
                while (it.hasNext()) {
                  AdSource ad = it.next();
                  // Only the first source of the default type is taken; the break ends the scan.
                  if (ad.type == Constants.SdkConstants.DEFAULT_SOURCE) {
                    list.put(ad.type, ad);
                    break;
                  }
                }
              }

              // The first listed source is taken whatever its ratio or weight.
              if (list.isEmpty()) {
                // 仍然没有可用的广告，那么选择第一个
                AdSource ad = td.get(0);
                list.put(ad.type, ad);
              }
            }
          }
        }
      } catch (Exception e) {
        // The exception is only logged; entries already put stay, and an empty map still gets the
        // default below.
        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 82), e.getMessage() + "");
      }

    }

    // With no model, no sources or no list for the slot, one default-type entry is built for the
    // requested slot id, with ratio and weight 1.
    if (list.isEmpty()) {
      AdSource ad = new AdSource();
      ad.type = Constants.SdkConstants.DEFAULT_SOURCE;
      ad.ratio = 1;
      ad.weight = 1;
      ad.positionId = adslotId;
      list.put(ad.type, ad);
    }

    return list;
  }

  /**
   * 判断一个广告位是否有可用的广告
   */
  public  static boolean hasAvailableAd(String adslotId){
    boolean hasAd = false;
    // The map is never empty, so the answer rests on whether any picked source reports
    // isAvailable(), and the random draw lets repeated calls disagree.
    HashMap<Integer, AdSource> list = selectAdsForSlot(adslotId);
    if(!list.isEmpty()) {
      Iterator<AdSource> it = list.values().iterator();
      while (it.hasNext()) {
        AdSource ad = it.next();
        if(ad != null && ad.isAvailable()) {
          hasAd = true;
          break;
        }
      }
    }
    return hasAd;
  }

  // 获取各个广告的名称列表
  public static HashMap<Integer, String> getAdNames() {
    AdModel adModel = AdManager2.getInstance().getAdModel();
    HashMap<Integer, String> nameList = new HashMap<Integer, String>();

    // Sources sharing a type keep the last name seen.
    if (adModel != null && adModel.status != Constants.ConfigStatus.DISABLED && adModel.sources != null) {
      List<AdSourceInfo> ods = adModel.sources;
      Iterator<AdSourceInfo> it = ods.iterator();
      while (it.hasNext()) {
        AdSourceInfo ad = it.next();
        nameList.put(ad.type, ad.name);
      }
    }
    return nameList;
  }

  /**
   * 获取某类广告的策略超时时间
   */
  public static Long getTimeoutForType(int adType){
    AdModel adModel = AdManager2.getInstance().getAdModel();
    Long timeout = AdModel.DEFAULT_TIMEOUT;

    // The fixed values below apply only when the map exists but lacks the type: an absent type 3
    // gives 3000, an absent type 7 keeps DEFAULT_TIMEOUT, and a missing model or map gives
    // DEFAULT_TIMEOUT even for type 2.
    if(adModel != null && adModel.timeouts != null){
      Long t = adModel.timeouts.get(adType);
      if(t != null){
        timeout = t;
      }else {
        switch (adType){
          case 2:
            timeout = 1500L;
            break;
          case 3:
            timeout = 3000L;
            break;
          case 4:
            timeout = 3000L;
            break;
          case 5:
            timeout = 3000L;
            break;
          case 9:
            timeout = 3000L;
            break;

        }
      }
    }
    return timeout;
  }

}
