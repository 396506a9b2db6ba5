/*
 * Builds a modal dialog from a DialogLayout, keeps its title, content and two button views, and
 * exposes setters that subclasses call to fill them. The constructor runs initLayout, then
 * bindViews, then clearIconBackground, in that order, so an overriding initLayout must assign
 * layout before bindViews reads it. The public clicked flag is shared with subclasses as a guard
 * against repeated taps, and resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseAlertDialog extends Dialog {
    /**
     * Set by subclass click handlers to ignore repeat taps; only resetClicked clears it again.
     */
    public boolean clicked = false;
    public Context context;
    public DialogLayout layout;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public BaseAlertDialog(Context context) {
        super(context);
        this.context = context;
        // Touches outside the dialog never dismiss it, while the back key still cancels unless a
        // subclass overrides onBackPressed.
        setCanceledOnTouchOutside(false);
        initLayout();
        bindViews();
        clearIconBackground();
    }

    public void initLayout() {
        // A transparent window background leaves only the DialogLayout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(this.context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    private void bindViews() {
        DialogLayout dialogLayout = this.layout;
        // If an overriding initLayout leaves layout null, all four views stay null and the title
        // and content setters do nothing.
        if (dialogLayout != null) {
            this.titleView = dialogLayout.getTitleTextView();
            this.contentView = this.layout.getContentView();
            this.leftButton = this.layout.getLeftButton();
            this.rightButton = this.layout.getRightButton();
        }
    }

    public Context getHostContext() {
        return this.context;
    }

    public View getContentView() {
        return this.contentView;
    }

    public void setTitleText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            // The text is parsed as HTML, so markup in it is rendered and entities are decoded
            // rather than shown literally.
            textView.setText(Html.fromHtml(text));
        }
    }

    public void setContentText(String text) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Returns the button so callers can chain setOnClickListener; unlike the text setters it has
     * no null check.
     */
    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }

    private void clearIconBackground() {
        try {
            // The resource name is resolved at runtime, and any exception during the lookup is
            // swallowed so that construction still completes.
            View findViewById = findViewById(getContext().getResources().getIdentifier(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11), null, null));
            if (findViewById != null) {
                findViewById.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception unused) {
        }
    }

    public void resetClicked() {
        this.clicked = false;
    }
}
