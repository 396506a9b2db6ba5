/*
 * Shows a dialog where the user types a redeem code. onCreate builds the view from a layout, sizes
 * the window to 90% of the screen width and lets a touch outside cancel it. A tap on the submit
 * image passes the typed code to the registered CdkSubmitListener, or shows a short toast when the
 * field is empty. A tap on the close image dismisses the dialog.
 */
package app.cdkey.redeem;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.security.decode.StringDecoder2;

import com.dw.ttdezbj.vivo.R;

public class CdkDialog extends Dialog implements View.OnClickListener {

    public EditText codeInput;
    public ImageView closeButton;
    public ImageView submitButton;

    public LayoutInflater inflater;
    public  CdkSubmitListener listener;

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decode(new byte[]{},88));
        // Inflated with a null parent, so the root's own layout size is not applied; the window
        // size is set separately by setWidthRatio.
        ViewGroup viewGroup =(ViewGroup) inflater.inflate(R.layout.ks8,null);
        closeButton = (ImageView) viewGroup.findViewById(R.id.l3s);
        codeInput = (EditText) viewGroup.findViewById(R.id.adx);
        submitButton = (ImageView) viewGroup.findViewById(R.id.uj5);

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(viewGroup);

        Window bga = getWindow();
        // A transparent window background means only the layout's own drawing shows, not the
        // default dialog frame.
        bga.setBackgroundDrawableResource(android.R.color.transparent);

    }

    public CdkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is the screen width in pixels times ratio, truncated to int: for example 1080 × 0.9
     * gives 972. Height wraps the content. This needs the window to exist, which it does once
     * onCreate runs.
     */
    public void setWidthRatio(float ratio){
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (width * ratio);
        window.setAttributes(layoutParams);
    }

    public void setListener(CdkSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every tap fades the tapped view in from fully transparent to opaque over 300 ms. This
        // runs for both buttons, before the id check.
        float [] values = {0.0f,1.0f};
        ObjectAnimator scale = ObjectAnimator.ofFloat(v,View.ALPHA,values);
        scale.setDuration(300);
        scale.start();
        if (v.getId()== R.id.uj5) {
            String text = codeInput.getText().toString();
            // With empty input the method returns here, so the listener is never called.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(),StringDecoder2.decode(new byte[]{},161),Toast.LENGTH_SHORT).show();
                return;
            }
            // If no listener is set, a non-empty submit does nothing.
            if (this.listener != null){
                this.listener.startUseCDKey(text);
            }
        }else if (v.getId()==R.id.l3s){
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        // initView runs first so the content view is in place before the window is resized.
        this.setWidthRatio(0.9F);
        setCanceledOnTouchOutside(true); //点击画面以外的地方会取消对话框
    }

    public interface CdkSubmitListener {
        void startUseCDKey(String cdkCode);
    }
}
