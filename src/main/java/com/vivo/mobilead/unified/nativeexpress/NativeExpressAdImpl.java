/*
 * Loads and shows one express (template) ad through the com.qq.e ad SDK and forwards its events to
 * the unified listener. loadAd, or bindAdModel when a model has been chosen, leads to
 * loadNativeAd, which builds the request and asks for a single ad. nativeListener then keeps and
 * renders the first returned view, reports the result through notifyAdResult, and passes clicks,
 * closes and exposures to the listener. createExpressView wraps the kept view, and the ready flag
 * set by bindAdModel gates getPrice and is attached to every report.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.config.SdkConstants;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.codes.AdCodeMap;
import com.vivo.mobilead.unified.base.view.express.ExpressAdView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResult;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * <p>描述: 模板广告实现类。
 * <p>
 */
public class NativeExpressAdImpl extends BaseNativeAd {

	/**
	 * First view returned by onADLoaded; stays null until a load succeeds.
	 */
	private NativeExpressADView expressView;

	public NativeExpressAdImpl(final Context context, AdParams adParams) {
		super(context, adParams);
	}

	@Override
	public void loadAd() {
		// Passing null takes the constructor without an id.
		loadNativeAd(null);
	}

	@Override
	public void bindAdModel(AdModel adModel, long requestTime) {
		// A model without DSP info fails at once with code 402116 instead of loading.
		if (adModel != null && adModel.getDspInfo() != null) {
			try {
				// Set before loading, so the status report sent by loadNativeAd already carries
				// ready as true.
				ready = true;
				this.adModel = adModel;
				String id = adModel.getDspInfo().getId();

				loadNativeAd(id);
			} catch (Exception e) {
				notifyAdResult(new AdResult().setErrorMsg(StringDecoder.decodeString(new byte[]{}, 180)).setErrorCode(402116).setSuccess(false).setAdSource(SdkConstants.GDT));
			}
		} else {
			notifyAdResult(new AdResult().setErrorMsg(StringDecoder2.decode(new byte[]{}, 206)).setErrorCode(402116).setSuccess(false).setAdSource(SdkConstants.GDT));
		}
	}

	public void loadNativeAd(String id) {
		// Fails early with 402116 when there is no context, no params or an empty position id, and
		// no SDK request is made.
		if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
			notifyAdResult(new AdResult().setAdSource(SdkConstants.GDT).setErrorCode(402116).setErrorMsg(StringDecoder2.decode(new byte[]{}, 101)).setSuccess(false));
			return;
		}

		// Width in dp is converted to pixels. A value of 0 or less keeps FULL_WIDTH, while for
		// example 300 dp gives a fixed pixel width, and the height is always AUTO_HEIGHT.
		int expressWidth = dp2px(context, params.getNativeExpressWidth());
		ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
		if (expressWidth > 0) {
			// 宽度大于0时，根据传值设置
			adSize = new ADSize(expressWidth, ADSize.AUTO_HEIGHT);
		}
		// 拉取广告
		NativeExpressAD nativeExpressAD = null;
		// The DSP id from a bound model is passed as an extra constructor argument only when it is
		// non-empty.
		if (!TextUtils.isEmpty(id)) {
			nativeExpressAD = new NativeExpressAD(context, adSize, params.getPositionId(), nativeListener, id);
		} else {
			nativeExpressAD = new NativeExpressAD(context, adSize, params.getPositionId(), nativeListener);
		}
		VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
		videoOptionBuilder.setEnableUserControl(true).setAutoPlayPolicy(params.getVideoPolicy()).setAutoPlayMuted(true);

		nativeExpressAD.setVideoOption(videoOptionBuilder.build());
		// Requests exactly one ad; onADLoaded uses only the first item in any case.
		nativeExpressAD.loadAD(1);
		AdReportUtil.reportAdStatus(slotInfo.positionId, slotInfo.requestId, StringDecoder2.decode(new byte[]{}, 152), 1, 0, 1, SdkConstants.GDT, 1, ready);
	}

	@Override
	public void createExpressView() {
		// Does nothing until onADLoaded has stored a view, so adView stays unset and listener
		// callbacks below are skipped.
		if (expressView != null) {
			adView = new ExpressAdView(context, expressView, slotInfo.token, slotInfo.requestId, slotInfo.positionId, this);
		}
	}

	@Override
	public int getPrice() {
		if (!ready) {
			// -3002 is returned until bindAdModel has marked the ad ready.
			return -3002;
		}
		return super.getPrice();
	}

	private NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {
		@Override
		public void onADLoaded(List<NativeExpressADView> adList) {
			// A null or empty list, or a null first item, is treated as a load failure with
			// 402116.
			if (adList != null && adList.size() > 0 && adList.get(0) != null) {
				expressView = adList.get(0);
				// Success is not reported here; it waits for onRenderSuccess.
				expressView.render();
			} else {
				notifyAdResult(new AdResult().setErrorMsg(StringDecoder.decodeString(new byte[]{}, 154)).setErrorCode(402116).setSuccess(false).setAdSource(SdkConstants.GDT));
				AdReportUtil.reportAdDetailWithStats(slotInfo.positionId, slotInfo.requestId, StringDecoder.decodeString(new byte[]{}, 144), slotInfo.token, 0, 1, 2, 402116, StringDecoder.decodeString(new byte[]{}, 184), SdkConstants.GDT, ready);
			}
		}

		@Override
		public void onRenderSuccess(NativeExpressADView adView) {
			NativeExpressAdImpl.this.notifyAdResult(new AdResult().setAdSource(SdkConstants.GDT).setSuccess(true));
			AdReportUtil.reportAdDetailWithStats(slotInfo.positionId, slotInfo.requestId, StringDecoder2.decode(new byte[]{}, 66), slotInfo.token, 0, 1, 1, -10000, "", SdkConstants.GDT, ready);
		}

		@Override
		public void onRenderFail(NativeExpressADView adView) {
			// The failed view is destroyed after the failure is reported.
			notifyAdResult(new AdResult().setErrorMsg(StringDecoder2.decode(new byte[]{}, 253)).setErrorCode(402116).setSuccess(false).setAdSource(SdkConstants.GDT));
			if (adView != null) {
				adView.destroy();
			}
			AdReportUtil.reportAdDetailWithStats(slotInfo.positionId, slotInfo.requestId, StringDecoder2.decode(new byte[]{}, 74), slotInfo.token, 0, 1, 2, 402116, StringDecoder2.decode(new byte[]{}, 52), SdkConstants.GDT, ready);
		}

		@Override
		public void onNoAD(AdError adError) {
			String errorMsg = "";
			// With a null error the report carries -1 and an empty message. The listener gets the
			// code mapped through AdCodeMap, while the report keeps the raw code.
			int errorCode = -1;
			if (adError != null) {
				errorCode = adError.getErrorCode();
				errorMsg = adError.getErrorMsg();
			}

			NativeExpressAdImpl.this.notifyAdResult(new AdResult().setErrorMsg(errorMsg).setErrorCode(AdCodeMap.parseTypeCode(errorCode)).setSuccess(false).setAdSource(SdkConstants.GDT));
			AdReportUtil.reportAdDetailWithStats(slotInfo.positionId, slotInfo.requestId, StringDecoder2.decode(new byte[]{}, 202), slotInfo.token, 0, 1, 2, errorCode, errorMsg, SdkConstants.GDT, ready);
		}

		@Override
		public void onADClicked(NativeExpressADView adView) {
			// Events reach the listener only after createExpressView has built adView.
			if (NativeExpressAdImpl.this.adListener != null && NativeExpressAdImpl.this.adView != null) {
				((UnifiedVivoNativeExpressAdListener) NativeExpressAdImpl.this.adListener).onAdClick(NativeExpressAdImpl.this.adView);
			}
			AdReportUtil.reportWithStatus(StringDecoder.decodeString(new byte[]{}, 222), String.valueOf(SdkConstants.GDT), slotInfo.token, slotInfo.requestId, slotInfo.positionId, 0, false, ready);
			ReportUtil.reportAdSource(adModel, ApiUrls.CLICK, null);
		}

		@Override
		public void onADLeftApplication(NativeExpressADView adView) {
		}

		@Override
		public void onADClosed(NativeExpressADView adView) {
			if (NativeExpressAdImpl.this.adListener != null && NativeExpressAdImpl.this.adView != null) {
				((UnifiedVivoNativeExpressAdListener) NativeExpressAdImpl.this.adListener).onAdClose(NativeExpressAdImpl.this.adView);
			}
		}

		@Override
		public void onADExposure(NativeExpressADView adView) {
			if (NativeExpressAdImpl.this.adListener != null && NativeExpressAdImpl.this.adView != null) {
				((UnifiedVivoNativeExpressAdListener) NativeExpressAdImpl.this.adListener).onAdShow(NativeExpressAdImpl.this.adView);
			}

			// Time since exposureStartTime, inherited from the base class, sent as the exposure
			// duration.
			long duration = System.currentTimeMillis() - exposureStartTime;
			AdReportUtil.reportWithDuration(StringDecoder2.decode(new byte[]{}, 81), String.valueOf(SdkConstants.GDT), slotInfo.token, slotInfo.requestId, slotInfo.positionId, duration, 0, ready);
			ReportUtil.reportAdSource(adModel, ApiUrls.EXPOSURE, null);
		}
	};
}
