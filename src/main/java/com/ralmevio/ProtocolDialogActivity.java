/*
 * Shows a consent screen with user agreement and privacy links and reports the user's choice to
 * the shared PermissionHelper callback before finishing. onCreate builds the layout, tags the
 * three buttons 1, 2 and 3 so that onClick can dispatch on the tag, and picks the tip image from
 * resolveIconType. The agreement flag from getAgreementFlag decides whether the negative button is
 * shown. It also decides whether declining refuses at once through closeDialog or first opens a
 * confirmation dialog built by createMyDialog. Accepting on either screen calls markGranted then
 * onGranted; refusing calls resetGranted then onRefused.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.dw.ttdezbj.vivo.R;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.AppUtils;
import app.config.assets.Logger;
import ad.splash.host.StatsReporter;
import app.config.loader.ConfigManager;
import app.net.signed.RemoteConfig;
import app.permission.PermissionHelper;
import ui.dialog.CenteredDialog;

public class ProtocolDialogActivity
  extends FragmentActivity
  implements View.OnClickListener
{
  private Button closeBtn;
  /**
   * Holds the confirmation dialog so its own listeners can cancel it; each showCancelDialog call
   * replaces it.
   */
  private Dialog cancelDialog;
  private final String TAG = StringDecoder.decodeString(new byte[] {}, 217);
  private ImageView ageAppropriateTips;
  private Button nagativeBtn;
  /**
   * Hidden while the confirmation dialog is up and made visible again when the user returns from
   * it.
   */
  private View rootView = null;
  /**
   * Icon type from resolveIconType, stored in onCreate and later passed to resolveContactText when
   * the tip image is tapped.
   */
  public int flag = 0;
  private Button positiveBtn;
  /**
   * Intent extra read in onCreate, default 0; the link spans read it at click time and pass it to
   * the RemoteConfig openers.
   */
  public int companyIndex = 0;
  
  /**
   * Refusal path: it clears the granted state, notifies the callback only if one is registered,
   * and ends the activity.
   */
  private void closeDialog()
  {
    PermissionHelper.getInstance(this).resetGranted();
    if (PermissionHelper.getInstance(this).callback != null) {
      PermissionHelper.getInstance(this).callback.onRefused();
    }
    finish();
  }
  
  /**
   * Builds the confirmation dialog without showing it; the caller shows it. The message is always
   * the short variant from createSpannableString(1). A null listener leaves that control without a
   * click handler set here.
   */
  private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener)
  {
    Dialog dialog = new CenteredDialog(context, 330.0F, -2.0F, R.layout.oq4, R.style.xui);
    dialog.setContentView(R.layout.oq4);
    TextView messageView = (TextView)dialog.findViewById(R.id.v8z);
    Button positiveButton = (Button)dialog.findViewById(R.id.btn_positive);
    Button negativeButton = (Button)dialog.findViewById(R.id.btn_negative);
    ImageView closeImage = (AppCompatImageView)dialog.findViewById(R.id.gnm);
    // Without LinkMovementMethod the ClickableSpans below would draw but never receive clicks.
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
    positiveButton.setText(positiveText);
    negativeButton.setText(negativeText);
    if (positiveListener != null) {
      positiveButton.setOnClickListener(positiveListener);
    }
    if (negativeListener != null) {
      negativeButton.setOnClickListener(negativeListener);
    }
    if (closeListener != null) {
      closeImage.setOnClickListener(closeListener);
    }
    return dialog;
  }
  
  /**
   * Link positions are fixed character offsets into the string resources, so editing those strings
   * means updating these numbers. For type 0 the spans are [7,13) agreement, [14,20) privacy and
   * [21,29) third link. For type 1 they are [2,6), [7,11) and [12,18). An end beyond the text
   * length makes setSpan throw IndexOutOfBoundsException.
   */
  private SpannableStringBuilder createSpannableString(int dialogType) {
    String channel = ConfigManager.getInstance().getChannel();
    String text = TextUtils.isEmpty(channel) ? getResources().getString(R.string.fg) : getResources().getString(R.string.y53);
    int ns = 21;
    int indexM = 8, indexR = 14;
    int indexC, indexY = 6;
    // The cancel dialog shows a shorter text, so the link offsets differ
    if (dialogType == 1) {
      text = TextUtils.isEmpty(channel) ? getResources().getString(R.string.oqx) : getResources().getString(R.string.geb);
      indexC = 2; ns = 12; indexR = 7; indexM = 6; indexY = 4;
    } else {
      indexC = 7;
    }
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append(text);
    // An empty channel selects the text with only two links, so the third range is neither colored
    // nor made clickable.
    if (TextUtils.isEmpty(channel)) {
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[] {}, 93))), indexC, indexC + indexY, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 67))), indexR, indexR + indexY, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    } else {
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[] {}, 82))), indexC, indexC + indexY, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 89))), indexR, indexR + indexY, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 35))), ns, ns + indexM, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    // Covers the same range as the first color span; updateDrawState sets the link color and
    // removes the default underline.
    spannableStringBuilder.setSpan(new ClickableSpan() {
      public void onClick(View widget) {
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 18));
        RemoteConfig.getInstance().openUserAgreement(ProtocolDialogActivity.this, companyIndex);
      }

      public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 10)));
        textPaint.setUnderlineText(false);
      }
    }, indexC, indexC + indexY, 0);
    spannableStringBuilder.setSpan(new ClickableSpan() {
      public void onClick(View widget) {
        RemoteConfig.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 92));
      }

      public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(StringDecoder.decodeString(new byte[] {}, 165)));
        textPaint.setUnderlineText(false);
      }
    }, indexR, indexY + indexR, 0);
    // Matches the longer text chosen for a non-empty channel, which is the only case with a third
    // link.
    if (!TextUtils.isEmpty(channel)) {
      spannableStringBuilder.setSpan(new ClickableSpan() {
        public void onClick(View widget) {
          RemoteConfig.getInstance().openChildPrivacy(ProtocolDialogActivity.this, companyIndex);
          StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 141));
        }

        public void updateDrawState(TextPaint textPaint) {
          super.updateDrawState(textPaint);
          textPaint.setColor(Color.parseColor(StringDecoder2.decode(new byte[] {}, 179)));
          textPaint.setUnderlineText(false);
        }
      }, ns, indexM + ns, 0);
    }
    return spannableStringBuilder;
  }
  
  /**
   * An unset flag therefore acts as 6: the negative button is shown, both decline buttons open the
   * confirmation dialog, and that dialog's negative button refuses outright.
   */
  private int getAgreementFlag()
  {
    int flag = RemoteConfig.getInstance().getAgreementFlag();
    // -1 means no flag was configured
    if (flag == -1) {
      flag = 6;
    }
    return flag;
  }
  
  /**
   * The positive button grants and finishes. The negative button refuses for flags 3 and 6 and
   * otherwise returns to the main screen. The close image always returns to the main screen.
   */
  private void showCancelDialog(final int agreementFlag) {
    StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 214));
    cancelDialog = createMyDialog(this, "", getString(R.string.g54), getString(R.string.d98), new View.OnClickListener() {
      public void onClick(View view) {
        StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 106));
        cancelDialog.cancel();
        PermissionHelper.getInstance(ProtocolDialogActivity.this).markGranted();
        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
          PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onGranted();
        }
        finish();
      }
    }, new View.OnClickListener() {
      public void onClick(View view) {
        StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 71));
        if ((agreementFlag == 3) || (agreementFlag == 6)) {
          closeDialog();
          return;
        }
        cancelDialog.cancel();
        rootView.setVisibility(View.VISIBLE);
      }
    }, new View.OnClickListener() {
      public void onClick(View view) {
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 105));
        cancelDialog.cancel();
        rootView.setVisibility(View.VISIBLE);
      }
    });
    
    // With both cancel paths off, the dialog can only be left through its three controls, so
    // rootView is always restored or the activity finishes.
    cancelDialog.setCancelable(false);
    cancelDialog.setCanceledOnTouchOutside(false);
    cancelDialog.show();
    // Hidden after showing so the main content does not sit behind the dialog; the return
    // listeners undo this.
    rootView.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Tagged buttons carry an Integer tag set in onCreate. The tip image has no tag and falls
   * through to the id check, so any other tag type would fail the cast.
   */
  public void onClick(View view) {
    if (view.getTag() != null) {
      switch ((Integer)view.getTag()) {
      case 1: 
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 8));
        // This local flag is the agreement flag, not the icon-type field. The close button
        // confirms first for flags 2, 3, 5 and 6; for example, flag 4 refuses at once.
        int flag = getAgreementFlag();
        if ((flag == 2) || (flag == 3) || (flag == 5) || (flag == 6)) {
          showCancelDialog(flag);
        } else {
          closeDialog();
        }
        break;
      case 2: 
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 169));
        
        PermissionHelper.getInstance(this).markGranted();
        if (PermissionHelper.getInstance(this).callback != null) {
          PermissionHelper.getInstance(this).callback.onGranted();
        }
        finish();
        break;
      case 3: {
        StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 63));
        
        // The negative button is only visible for flags 4, 5 and 6, so here flag 4 refuses at once
        // while 5 and 6 confirm first.
        int agreementFlag = getAgreementFlag();
        if ((agreementFlag == 5) || (agreementFlag == 6)) {
          showCancelDialog(agreementFlag);
        } else {
          closeDialog();
        }
        break;
      }
      }
    } else if (view.getId() == R.id.ui1) {
      // Uses the icon-type field; nothing is shown when no contact text resolves.
      String contactText = ConfigManager.getInstance().resolveContactText(this, flag);
      if (!TextUtils.isEmpty(contactText)) {
        ConfigManager.getInstance().showMessageDialog(this, contactText);
      }
    }
  }
  
  /**
   * When the app targets SDK 28 or higher and runs on API 26 or 27, no orientation is requested
   * and only a log line is written. Every other combination applies getIconType as the
   * orientation.
   */
  public void onCreate(Bundle savedInstanceState) { if ((getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
      Logger.info(StringDecoder2.decode(new byte[] {}, 241), StringDecoder2.decode(new byte[] {}, 55));
    } else {
      setRequestedOrientation(ConfigManager.getInstance().getIconType());
    }
    // Window flags are applied before super.onCreate and before the content view is set.
    ConfigManager.getInstance().applyWindowFlags(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wb_protocol_dialog);
    rootView = findViewById(R.id.bq9);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getWindow().setGravity(Gravity.CENTER);
    
    TextView textView2 = (TextView)findViewById(R.id.iu6);
    TextView textView1 = (TextView)findViewById(R.id.n7l);
    TextView textView3 = (TextView)findViewById(R.id.f9n);
    // All three info lines start hidden. Each one is shown when any keyword contains its marker,
    // so a single keyword can reveal several lines. With no keywords, only the first line appears.
    textView2.setVisibility(View.GONE);
    textView1.setVisibility(View.GONE);
    textView3.setVisibility(View.GONE);
    String[] keywords = ConfigManager.getInstance().getKeywords();
    if ((keywords != null) && (keywords.length > 0)) {
      for (int i = 0; i < ConfigManager.getInstance().getKeywords().length; i++) {
        String keyword = ConfigManager.getInstance().getKeywords()[i];
        if (keyword.contains(StringDecoder2.decode(new byte[] {}, 233))) {
          textView1.setVisibility(View.VISIBLE);
          textView1.setText(getResources().getString(R.string.lqn) + getResources().getString(R.string.u0e));
        }
        if (keyword.contains(StringDecoder2.decode(new byte[] {}, 117))) {
          textView2.setVisibility(View.VISIBLE);
          textView2.setText(getResources().getString(R.string.uqg) + getResources().getString(R.string.sfy));
        }
        if (keyword.contains(StringDecoder.decodeString(new byte[] {}, 40))) {
          textView3.setVisibility(View.VISIBLE);
          textView3.setText(getResources().getString(R.string.f2c) + getResources().getString(R.string.xgl));
        }
      }
    } else {
      textView1.setVisibility(View.VISIBLE);
      textView1.setText(getResources().getString(R.string.lqn) + getResources().getString(R.string.u0e));
    }
    
    // Reads a stored int extra and defaults to 0 when the intent lacks it.
    companyIndex = getIntent().getIntExtra(StringDecoder.decodeString(new byte[] {}, 188), 0);
    TextView textView = (TextView)findViewById(R.id.vw2);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
    closeBtn = ((Button)findViewById(R.id.jyg));
    // These tag values are the switch cases in onClick: 1 close, 3 negative, 2 positive.
    closeBtn.setTag(Integer.valueOf(1));
    nagativeBtn = ((Button)findViewById(R.id.ony));
    nagativeBtn.setTag(Integer.valueOf(3));
    positiveBtn = ((Button)findViewById(R.id.mmb));
    positiveBtn.setTag(Integer.valueOf(2));
    ageAppropriateTips = ((ImageView)findViewById(R.id.ui1));
    Logger.info(StringDecoder2.decode(new byte[] {}, 30), StringDecoder2.decode(new byte[] {}, 162) + ConfigManager.getInstance().resolveIconType());
    
    // Icon types 1 to 3 each select a drawable; any other value hides the tip image, although its
    // click listener is still attached.
    flag = ConfigManager.getInstance().resolveIconType();
    switch (flag) {
    case 1: 
      ageAppropriateTips.setVisibility(View.VISIBLE);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.v9t));
      break;
    case 2: 
      ageAppropriateTips.setVisibility(View.VISIBLE);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b44));
      break;
    case 3: 
      ageAppropriateTips.setVisibility(View.VISIBLE);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.pe0));
      break;
    default: 
      ageAppropriateTips.setVisibility(View.GONE);
    }
    
    closeBtn.setOnClickListener(this);
    nagativeBtn.setOnClickListener(this);
    positiveBtn.setOnClickListener(this);
    ageAppropriateTips.setOnClickListener(this);
    
    // Shadows the field flag; the agreement flag alone decides whether the negative button is
    // visible.
    int flag = getAgreementFlag();
    if ((flag == 4) || (flag == 5) || (flag == 6)) {
      nagativeBtn.setVisibility(View.VISIBLE);
    } else {
      nagativeBtn.setVisibility(View.GONE);
    }
    AppUtils.setImmersiveMode(this);
    StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 247));
  }
  
  // Swallows the back key so the dialog can only be left through its buttons
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Returning false without calling super skips the default Activity handling, which can finish a
   * dialog-style activity on a touch outside it.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    return false;
  }
}
