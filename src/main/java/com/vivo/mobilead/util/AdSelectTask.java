/*
 * Waits for load results from several ad sources, then picks one winner and reports it. The
 * constructor sets the pending count to the number of input ads and marks each of them as failed
 * in adCodes. Each onAdLoaded call records a result; the primary source also supplies priority
 * ids, request id, extra info and subtitle. When the count reaches zero, the call cancels this
 * task's pending post on the main-thread handler and calls run() itself. safelyRun works only
 * once: it stores a weighted pick over all configured ads, picks a winner among the results, joins
 * the per-source status codes, then calls the listener, always onSuccess first and then onSelected
 * or onError. Results that arrive after that first run are ignored.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.text.TextUtils;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.listener.AdLoadCallback;
import com.vivo.mobilead.model.SelectResult;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSelectTask<T> extends SafeRunnable implements AdLoadCallback {
    /**
     * Ids from the primary source, in order of precedence. They take priority over the weighted
     * choice.
     */
    private int[] localPriorityIds;
    /**
     * Holds every reported result in arrival order, failed ones too.
     */
    private List<AdResult> succeededAds = new ArrayList(2);
    private HashMap<Integer, T> inputAds;
    /**
     * Message passed to onError. Each failing result replaces it with its own error message.
     */
    private String firstAdPosId = StringDecryptor.decodeAndDecrypt(new byte[0], 13);
    /**
     * Status text for each source, keyed by ad type, and joined into resultCodes at selection
     * time.
     */
    private HashMap<Integer, String> adCodes = new HashMap();
    private SelectResult result;
    private HashMap<Integer, ReportData> adWeights;
    /**
     * Default error code for onError. Each failing result overwrites it.
     */
    private int firstErrorCode = 40213;
    /**
     * Volatile gate, so selection and late results see that the selection has already run.
     */
    private volatile boolean isExecuteFirstTime = true;
    private AdSelectTask.SelectCallback listener;
    /**
     * Counts results still expected. Selection starts when it reaches zero.
     */
    private AtomicInteger leftCount;

    public AdSelectTask(HashMap<Integer, ReportData> adWeights, HashMap<Integer, T> inputAds, String subTitle, String posId) {
        this.adWeights = adWeights;
        this.inputAds = inputAds;
        // inputAds must be non-null here, since its size sets the pending count.
        this.leftCount = new AtomicInteger(this.inputAds.size());
        this.result = this.createResult(subTitle, posId);
        this.fillAdsCode(inputAds);
    }

    // Weighted random choice among all configured ads that share the lowest order
    private void pickWeightedFromAll() {
        // Starts high, so the first smaller count replaces it and the minimum order wins.
        int order = 10000000;
        for (Map.Entry<Integer, ReportData> entry : this.adWeights.entrySet()) {
            int count = entry.getValue().count;
            if (order > count) {
                order = count;
            }
        }

        List<ReportData> otherSameWeightAdInfo = new ArrayList<>();
        float totalRatio = 0.0F;
        for (Map.Entry<Integer, ReportData> entry : this.adWeights.entrySet()) {
            ReportData adWeight = entry.getValue();
            if (adWeight.count == order) {
                totalRatio += adWeight.scale;
                otherSameWeightAdInfo.add(adWeight);
            }
        }

        int finalAdType = -1;
        // A single candidate is taken without a random draw. With no weights at all, the list is
        // empty and the type stays -1.
        if (otherSameWeightAdInfo.size() == 1) {
            finalAdType = otherSameWeightAdInfo.get(0).type;
        } else if (totalRatio > 0.0F) {
            // Example: scales 0.6 and 0.4 give a bound of 100 and a random value from 0 to 99.
            // Values up to 60 pick the first ad, and higher values reach the second ad's prefix of
            // 100.
            int random = (new Random()).nextInt((int)(totalRatio * 100.0F));
            int prePercent = 0;
            for (ReportData data : otherSameWeightAdInfo) {
                prePercent = (int)((float)prePercent + data.scale * 100.0F);
                if (random <= prePercent) {
                    finalAdType = data.type;
                    break;
                }
            }
        }
        // Stored only in the result; the winner is chosen separately by selectWinnerType.
        this.result.weightedType = finalAdType;
    }

    public void setPendingCount(int size) {
        // Replaces the counter object, so results counted before this call do not carry over.
        this.leftCount = new AtomicInteger(size);
    }

    @Override
    public void safelyRun() {
        // The flag flips before any work, so a second run, from the handler or from the last
        // result, does nothing.
        if (this.isExecuteFirstTime) {
            this.isExecuteFirstTime = false;
            this.pickWeightedFromAll();
            int finalAdType = this.selectWinnerType();

            StringBuilder sb = new StringBuilder();
            Iterator codeIterator = this.adCodes.entrySet().iterator();

            while(codeIterator.hasNext()) {
                Map.Entry<Integer, String> entry = (Map.Entry)codeIterator.next();
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[0], 33));
                sb.append((String)entry.getValue());
            }

            // replaceFirst treats its first argument as a regular expression and removes only its
            // first match from the joined codes.
            this.result.resultCodes = sb.toString().replaceFirst(StringDecoderB.decodeAndDecrypt(new byte[]{108}, 64), "");
            if (finalAdType != -1) {
                this.result.selectedType = String.valueOf(finalAdType);
                if (this.listener != null) {
                    Iterator adIterator = this.succeededAds.iterator();

                    while(adIterator.hasNext()) {
                        AdResult adCacheBuilder = (AdResult)adIterator.next();
                        // Only the first stored result with the winning type is used.
                        if (adCacheBuilder.getAdType() == finalAdType) {
                            if (adCacheBuilder.isSuccess()) {
                                this.result.response = adCacheBuilder.getResponse();
                                this.listener.onSuccess(this.result);
                                this.listener.onSelected(finalAdType);
                            } else {
                                this.result.winnerType = -1;
                                this.listener.onSuccess(this.result);
                                this.listener.onError(this.firstErrorCode, this.firstAdPosId);
                            }
                            break;
                        }
                    }
                }
            } else if (this.listener != null) {
                // Reached when no result arrived at all, or when the winner type has no matching
                // entry. onError gets the last failure's code and message, or the defaults.
                this.listener.onSuccess(this.result);
                this.listener.onError(this.firstErrorCode, this.firstAdPosId);
            }
        }

    }

    private SelectResult createResult(String id, String posId) {
        SelectResult result = new SelectResult();
        result.subTitle = id;
        result.posId = posId;
        return result;
    }

    private void fillAdsCode(HashMap<Integer, T> codes) {
        if (codes != null) {
            Iterator iterator = codes.entrySet().iterator();

            // Every expected source starts out marked as failed, so a source that never answers
            // still appears as a failure in resultCodes.
            while(iterator.hasNext()) {
                Map.Entry<Integer, T> entry = (Map.Entry)iterator.next();
                this.adCodes.put((Integer)entry.getKey(), (Integer)entry.getKey() + StringDecryptor.decodeAndDecrypt(new byte[0], 145) + BaseJsonParser.ResultText.FAILURE + StringDecoderB.decodeAndDecrypt(new byte[]{56}, 2) + this.firstAdPosId);
            }
        }

    }

    // Weighted random choice among the successful ads that share the lowest order
    private int pickWeighted(List<AdResult> builders) {
        if (builders != null && builders.size() > 0) {
            List<ReportData> successDatas = new ArrayList();
            int minShowOrder = 2147483647;

            for (AdResult builder : builders) {
                // Failed results and types with no weight entry are left out of the draw.
                ReportData successData = this.adWeights.get(builder.getAdType());
                if (builder.isSuccess() && successData != null) {
                    successDatas.add(successData);
                    if (minShowOrder > successData.count) {
                        minShowOrder = successData.count;
                    }
                }
            }

            if (successDatas.size() > 0) {
                List<ReportData> otherSameWeightAdInfo = new ArrayList();
                float totalRatio = 0.0F;

                for (ReportData data : successDatas) {
                    if (data.count == minShowOrder) {
                        totalRatio += data.scale;
                        otherSameWeightAdInfo.add(data);
                    }
                }

                if (otherSameWeightAdInfo.size() == 1) {
                    // A single lowest-order candidate is returned without drawing.
                    return otherSameWeightAdInfo.get(0).type;
                }
                int bound = (int)(totalRatio * 100.0F);
                // Random.nextInt needs a positive bound; zero weights select nothing
                if (bound <= 0) {
                    return -1;
                }
                int random = (new Random()).nextInt(bound);
                int prePercent = 0;

                for (ReportData data : otherSameWeightAdInfo) {
                    prePercent = (int)((float)prePercent + data.scale * 100.0F);
                    // Each candidate covers a share of the range proportional to its scale. If
                    // rounding leaves the draw above every prefix, the method falls through to -1.
                    if (random <= prePercent) {
                        return data.type;
                    }
                }
            }
        }
        return -1;
    }

    // Ids listed by the primary source win first; otherwise a weighted choice, else the first result
    private int selectWinnerType() {
        if (this.succeededAds.size() > 0) {
            int bhAdId = -1;
            if (this.localPriorityIds != null && this.localPriorityIds.length > 0) {
                // Priority ids are tried in their listed order. The first one that matches a
                // successful result wins, even over results that arrived earlier.
                for (int id : this.localPriorityIds) {
                    for (AdResult info : this.succeededAds) {
                        if (info.isSuccess() && info.getAdType() == id) {
                            bhAdId = info.getAdType();
                            break;
                        }
                    }

                    if (bhAdId != -1) {
                        break;
                    }
                }
            }

            if (bhAdId != -1) {
                this.result.winnerType = bhAdId;
            } else {
                this.result.winnerType = this.pickWeighted(this.succeededAds);
                if (this.result.winnerType == -1) {
                    // The fallback takes the first result to arrive, whether or not it succeeded.
                    this.result.winnerType = ((AdResult)this.succeededAds.get(0)).getAdType();
                }
            }
        }

        // With no results, this returns whatever winnerType the result already holds.
        return this.result.winnerType;
    }

    @Override
    public void onAdLoaded(AdResult adCacheBuilder) {
        // Results that come after the selection has run are ignored.
        if (this.isExecuteFirstTime) {
            // Only the primary source sets priority ids, request id, extra info and subtitle.
            // Empty ids and subtitles keep the earlier values.
            if (adCacheBuilder.getAdType().intValue() == BaseJsonParser.AdSource.PRIMARY.intValue()) {
                this.localPriorityIds = adCacheBuilder.getPriorityIds();
                if (!TextUtils.isEmpty(adCacheBuilder.getRequestId())) {
                    this.result.requestId = adCacheBuilder.getRequestId();
                }

                this.result.extraInfo = adCacheBuilder.getExtraInfo();
                if (!TextUtils.isEmpty(adCacheBuilder.getSubTitle())) {
                    this.result.subTitle = adCacheBuilder.getSubTitle();
                }
            }

            String errorMsg = "";
            if (adCacheBuilder.isSuccess()) {
                errorMsg = adCacheBuilder.getAdType() + StringDecryptor.decodeAndDecrypt(new byte[0], 96) + BaseJsonParser.ResultText.SUCCESS + StringDecoderB.decodeAndDecrypt(new byte[]{31, 63}, 37);
            } else {
                // The latest failure wins: its message and code replace whatever earlier failures
                // stored.
                this.firstAdPosId = adCacheBuilder.getErrorMsg();
                this.firstErrorCode = adCacheBuilder.getErrorCode();
                errorMsg = adCacheBuilder.getAdType() + StringDecryptor.decodeAndDecrypt(new byte[0], 196) + BaseJsonParser.ResultText.FAILURE + StringDecoderB.decodeAndDecrypt(new byte[]{54}, 12) + adCacheBuilder.getErrorMsg();
            }

            // Every result, successful or failed, appends its error code, joined by a decoded
            // separator in arrival order.
            if (TextUtils.isEmpty(this.result.errorCodes)) {
                this.result.errorCodes = String.valueOf(adCacheBuilder.getErrorCode());
            } else {
                this.result.errorCodes = this.result.errorCodes + StringDecryptor.decodeAndDecrypt(new byte[0], 95) + adCacheBuilder.getErrorCode();
            }

            // Replaces the failure text set for this source in the constructor.
            this.adCodes.put(adCacheBuilder.getAdType(), errorMsg);
            this.succeededAds.add(adCacheBuilder);
            // The result that brings the count to zero cancels the main-handler post of this task
            // and runs the selection on the calling thread.
            if (this.leftCount.decrementAndGet() == 0) {
                MainThreadDispatcher.getInstance().getHandler().removeCallbacks(this);
                this.run();
            }
        }

    }

    public void setListener(AdSelectTask.SelectCallback listener) {
        this.listener = listener;
    }

    /**
     * safelyRun always calls onSuccess first, then either onSelected with the winning type or
     * onError.
     */
    public interface SelectCallback {
        void onError(int code, String message);

        void onSuccess(SelectResult result);

        void onSelected(Integer adType);
    }
}
