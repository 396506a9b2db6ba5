package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
  private Dialog cancelDialog;
  private final String TAG = StringDecoder.decodeString(new byte[] {}, 217);
  private ImageView ageAppropriateTips;
  private Button nagativeBtn;
  private View rootView = null;
  public int flag = 0;
  private Button positiveBtn;
  public int companyIndex = 0;
  
  private void closeDialog()
  {
    PermissionHelper.getInstance(this).resetGranted();
    if (PermissionHelper.getInstance(this).callback != null) {
      PermissionHelper.getInstance(this).callback.onRefused();
    }
    finish();
  }
  
  private Dialog createMyDialog(Context paramContext, String paramString1, String paramString2, String paramString3, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, View.OnClickListener paramOnClickListener3)
  {
    Dialog localDialog = new CenteredDialog(paramContext, 330.0F, -2.0F, R.layout.oq4, R.style.xui);
    localDialog.setContentView(R.layout.oq4);
    TextView messageView = (TextView)localDialog.findViewById(R.id.v8z);
    Button positiveButton = (Button)localDialog.findViewById(R.id.btn_positive);
    Button negativeButton = (Button)localDialog.findViewById(R.id.btn_negative);
    ImageView closeImage = (AppCompatImageView)localDialog.findViewById(R.id.gnm);
    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
    positiveButton.setText(paramString2);
    negativeButton.setText(paramString3);
    if (paramOnClickListener1 != null) {
      positiveButton.setOnClickListener(paramOnClickListener1);
    }
    if (paramOnClickListener2 != null) {
      negativeButton.setOnClickListener(paramOnClickListener2);
    }
    if (paramOnClickListener3 != null) {
      closeImage.setOnClickListener(paramOnClickListener3);
    }
    return localDialog;
  }
  
  private SpannableStringBuilder createSpannableString(int paramInt) {
    String s = ConfigManager.getInstance().getChannel();
    String text = TextUtils.isEmpty(s) ? getResources().getString(R.string.fg) : getResources().getString(R.string.y53);
    int ns = 21;
    int indexM = 8, indexR = 14;
    int indexC, indexY = 6;
    // The cancel dialog shows a shorter text, so the link offsets differ
    if (paramInt == 1) {
      text = TextUtils.isEmpty(s) ? getResources().getString(R.string.oqx) : getResources().getString(R.string.geb);
      indexC = 2; ns = 12; indexR = 7; indexM = 6; indexY = 4;
    } else {
      indexC = 7;
    }
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append(text);
    if (TextUtils.isEmpty(s)) {
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[] {}, 93))), indexC, indexC + indexY, 34);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 67))), indexR, indexR + indexY, 34);
    } else {
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[] {}, 82))), indexC, indexC + indexY, 34);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 89))), indexR, indexR + indexY, 34);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {}, 35))), ns, ns + indexM, 34);
    }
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
    if (!TextUtils.isEmpty(s)) {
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
  
  private int getAgreementFlag()
  {
    int flag = RemoteConfig.getInstance().getAgreementFlag();
    // -1 means no flag was configured
    if (flag == -1) {
      flag = 6;
    }
    return flag;
  }
  
  private void showCancelDialog(final int paramInt) {
    StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 214));
    cancelDialog = createMyDialog(this, "", getString(R.string.g54), getString(R.string.d98), new View.OnClickListener() {
      public void onClick(View paramAnonymousView) {
        StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 106));
        cancelDialog.cancel();
        PermissionHelper.getInstance(ProtocolDialogActivity.this).markGranted();
        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
          PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onGranted();
        }
        finish();
      }
    }, new View.OnClickListener() {
      public void onClick(View paramAnonymousView) {
        StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 71));
        if ((paramInt == 3) || (paramInt == 6)) {
          closeDialog();
          return;
        }
        cancelDialog.cancel();
        rootView.setVisibility(0);
      }
    }, new View.OnClickListener() {
      public void onClick(View paramAnonymousView) {
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 105));
        cancelDialog.cancel();
        rootView.setVisibility(0);
      }
    });
    
    cancelDialog.setCancelable(false);
    cancelDialog.setCanceledOnTouchOutside(false);
    cancelDialog.show();
    rootView.setVisibility(4);
  }
  
  public void onClick(View paramView) {
    if (paramView.getTag() != null) {
      switch ((Integer)paramView.getTag()) {
      case 1: 
        StatsReporter.report(StringDecoder2.decode(new byte[] {}, 8));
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
        
        int agreementFlag = getAgreementFlag();
        if ((agreementFlag == 5) || (agreementFlag == 6)) {
          showCancelDialog(agreementFlag);
        } else {
          closeDialog();
        }
        break;
      }
      }
    } else if (paramView.getId() == R.id.ui1) {
      String str = ConfigManager.getInstance().resolveContactText(this, flag);
      if (!TextUtils.isEmpty(str)) {
        ConfigManager.getInstance().showMessageDialog(this, str);
      }
    }
  }
  
  public void onCreate(Bundle paramBundle) { if ((getApplicationInfo().targetSdkVersion >= 28) && (Build.VERSION.SDK_INT >= 26) && (Build.VERSION.SDK_INT < 28)) {
      Logger.info(StringDecoder2.decode(new byte[] {}, 241), StringDecoder2.decode(new byte[] {}, 55));
    } else {
      setRequestedOrientation(ConfigManager.getInstance().getIconType());
    }
    ConfigManager.getInstance().applyWindowFlags(this);
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_wb_protocol_dialog);
    rootView = findViewById(R.id.bq9);
    getWindow().setLayout(-1, -2);
    getWindow().setGravity(17);
    
    TextView textView2 = (TextView)findViewById(R.id.iu6);
    TextView textView1 = (TextView)findViewById(R.id.n7l);
    TextView textView3 = (TextView)findViewById(R.id.f9n);
    textView2.setVisibility(8);
    textView1.setVisibility(8);
    textView3.setVisibility(8);
    String[] s = ConfigManager.getInstance().getKeywords();
    if ((s != null) && (s.length > 0)) {
      for (int i = 0; i < ConfigManager.getInstance().getKeywords().length; i++) {
        String keyw = ConfigManager.getInstance().getKeywords()[i];
        if (keyw.contains(StringDecoder2.decode(new byte[] {}, 233))) {
          textView1.setVisibility(0);
          textView1.setText(getResources().getString(R.string.lqn) + getResources().getString(R.string.u0e));
        }
        if (keyw.contains(StringDecoder2.decode(new byte[] {}, 117))) {
          textView2.setVisibility(0);
          textView2.setText(getResources().getString(R.string.uqg) + getResources().getString(R.string.sfy));
        }
        if (keyw.contains(StringDecoder.decodeString(new byte[] {}, 40))) {
          textView3.setVisibility(0);
          textView3.setText(getResources().getString(R.string.f2c) + getResources().getString(R.string.xgl));
        }
      }
    } else {
      textView1.setVisibility(0);
      textView1.setText(getResources().getString(R.string.lqn) + getResources().getString(R.string.u0e));
    }
    
    companyIndex = getIntent().getIntExtra(StringDecoder.decodeString(new byte[] {}, 188), 0);
    TextView textView = (TextView)findViewById(R.id.vw2);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
    closeBtn = ((Button)findViewById(R.id.jyg));
    closeBtn.setTag(Integer.valueOf(1));
    nagativeBtn = ((Button)findViewById(R.id.ony));
    nagativeBtn.setTag(Integer.valueOf(3));
    positiveBtn = ((Button)findViewById(R.id.mmb));
    positiveBtn.setTag(Integer.valueOf(2));
    ageAppropriateTips = ((ImageView)findViewById(R.id.ui1));
    Logger.info(StringDecoder2.decode(new byte[] {}, 30), StringDecoder2.decode(new byte[] {}, 162) + ConfigManager.getInstance().resolveIconType());
    
    flag = ConfigManager.getInstance().resolveIconType();
    switch (flag) {
    case 1: 
      ageAppropriateTips.setVisibility(0);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.v9t));
      break;
    case 2: 
      ageAppropriateTips.setVisibility(0);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b44));
      break;
    case 3: 
      ageAppropriateTips.setVisibility(0);
      ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.pe0));
      break;
    default: 
      ageAppropriateTips.setVisibility(8);
    }
    
    closeBtn.setOnClickListener(this);
    nagativeBtn.setOnClickListener(this);
    positiveBtn.setOnClickListener(this);
    ageAppropriateTips.setOnClickListener(this);
    
    int flag = getAgreementFlag();
    if ((flag == 4) || (flag == 5) || (flag == 6)) {
      nagativeBtn.setVisibility(0);
    } else {
      nagativeBtn.setVisibility(8);
    }
    AppUtils.setImmersiveMode(this);
    StatsReporter.report(StringDecoder.decodeString(new byte[] {}, 247));
  }
  
  // Swallows the back key so the dialog can only be left through its buttons
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4) {
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
