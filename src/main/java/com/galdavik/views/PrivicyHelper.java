/*
 * Asks the user to accept the terms once per app version code and reports the answer through two
 * listeners. check compares the accepted flag and version code saved in preferences with the app's
 * current version code. It shows the dialog on a mismatch and calls the confirm listener at once
 * otherwise. In the dialog, two phrases inside the full text are recolored, enlarged and made
 * clickable so that they open the user agreement and the privacy policy through GameSdk. Confirm
 * saves the version and the flag, while cancel saves nothing.
 */
package com.galdavik.views;

import app.config.assets.Logger;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.PrefsUtils;
import com.galdavik.utils.ResourceUtils;
import com.galdavik.utils.DeviceUtils;
import com.app.sdk.GameSdk;

public class PrivicyHelper {

    private Context          act;
    /**
     * Preference keys for the accepted version code and the accepted flag, static and so shared by
     * every instance.
     */
    private static String    SP_VERSION_CODE;
    private static String    SP_PRIVACY;
    /**
     * Also static, so a later confirm saves whatever version code the latest check read, whichever
     * instance made that check.
     */
    private static long      currentVersionCode;
    private static long      versionCode;
    private static boolean   isCheckPrivacy;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public PrivicyHelper(Context ctx) {
        this.act = ctx;
    }

    /**
     * The dialog appears if the user never accepted or accepted under another version code; for
     * example, a stored 41 with the app at 42 shows it again. Otherwise the confirm listener runs
     * right away, so set listeners before calling check.
     */
    public void check() {
        currentVersionCode = DeviceUtils.getAppVersionCode(act);
        // The default's type decides how the value is read, a long for the version and a boolean
        // for the flag, matching what the confirm handler writes.
        versionCode = (long) PrefsUtils.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) PrefsUtils.get(act, SP_PRIVACY, false);
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }
    }

    public void showPrivacy() {
        Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 252), StringDecoderB.decode(new byte[]{}, 36));
        PrivicyHelper.this.showPrivacy(true);
    }

    public void showPrivacy(boolean isAgree) {
        Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 161), StringDecoderB.decode(new byte[]{}, 36));
        final PrivacyDialog dialog = new PrivacyDialog(act);
        // The views already exist here because the dialog's constructor set its layout. Their ids
        // are resolved from decoded names.
        final TextView contentView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 208)));
        TextView cancelView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 143)));
        TextView confirmView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 110)));
        // The dialog is shown before its text and size are set, and the window attributes below
        // are applied to the live window.
        dialog.show();
        String fPrivacy = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 96)));
        String fUserAgreement = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 40)));
        String fPrivacyPolicy = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 218)));
        // Both phrases must occur within the full text, since their indexOf positions start the
        // spans. A phrase at index 12 with length 6 gets spans over characters 12 to 17.
        int fUserStart = fPrivacy.indexOf(fUserAgreement);
        int fPolicyStart = fPrivacy.indexOf(fPrivacyPolicy);
        SpannableString mString = new SpannableString(fPrivacy);
        mString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 195)))), fUserStart, fUserStart + fUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 217)))), fPolicyStart, fPolicyStart + fPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 18 with dip=true means 18 density-independent pixels, not raw pixels.
        mString.setSpan(new AbsoluteSizeSpan(18, true), fUserStart, fUserStart + fUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mString.setSpan(new AbsoluteSizeSpan(18, true), fPolicyStart, fPolicyStart + fPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mString.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                // 用户协议点击事件
                GameSdk.getInstance().openUserAgreement();
            }

            // updateDrawState is overridden without calling super, so ClickableSpan's default link
            // color and underline are dropped and the ForegroundColorSpan color shows.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, fUserStart, fUserStart + fUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mString.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                // 隐私协议点击事件
                GameSdk.getInstance().openPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, fPolicyStart, fPolicyStart + fPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap background on the links, and LinkMovementMethod
        // passes taps on the text to the ClickableSpans.
        contentView.setHighlightColor(0);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(mString);

        //设置dialog居上显示
        Display display = ((WindowManager) act.getSystemService(StringDecoderB.decode(new byte[]{}, 62))).getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a 1080x1920 display the dialog becomes 864px wide with a y offset of -288, raising it
        // above its default centered spot.
        p.width = (int) (display.getWidth() * 0.8);
        p.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener runs before anything is saved. The version code and the
                // accepted flag are then stored, so later checks skip the dialog until the app's
                // version code changes.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                PrefsUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                PrefsUtils.put(act, SP_PRIVACY, true);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stores nothing, so the next check shows the dialog again.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Both setters return this for chaining, e.g. new
     * PrivicyHelper(ctx).setConfirmClickListener(a).setCancelClickListener(b).check().
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener lis) {
        this.mCancelClickListener = lis;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener lis) {
        this.mConfirmClickListener = lis;
        return this;
    }

    /**
     * A callback with no arguments, used for both the accept and the decline outcome.
     */
    public interface OnSweetClickListener {

        void onClick();
    }
}
