/*
 * Builds the shared dialog frame used by the error and payment dialogs. Its content is an adModel
 * layout, and its title, message and button views are taken from that layout. The constructor runs
 * its steps in a fixed order: it stores the context, blocks outside-touch cancel, calls
 * initContent (which subclasses override to pick a layout) and then binds the views. Title and
 * message setters render HTML, and the button setters return the button so a listener can be
 * chained.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.security.decode.StringDecoder2;

public class BaseDialog extends Dialog {
    private TextView contentView;
    public adModel contentLayout;
    public Context context;
    private TextView leftButton;
    /**
     * Guard against handling a button click twice; subclasses set it, and resetClicked clears it.
     */
    public boolean clicked = false;
    private TextView rightButton;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // initContent must come before bindViews, which reads contentLayout; if it stayed null,
        // every view field would stay null.
        initContent();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        adModel adModel = this.contentLayout;
        if (adModel != null) {
            this.titleView = adModel.getTitleTextView();
            this.contentView = this.contentLayout.getContentView();
            this.leftButton = this.contentLayout.getLeftButton();
            this.rightButton = this.contentLayout.getRightButton();
        }
    }

    private void clearBackground() {
        try {
            // Looks up a view id by a resource name at runtime and makes that view transparent;
            // any failure, such as an unknown name giving no view, is swallowed so the dialog
            // still shows.
            findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 225), null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception unused) {
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    /**
     * Called from the BaseDialog constructor, so an override runs before the subclass's own field
     * assignments; an override must set contentLayout for bindViews to find the views.
     */
    public void initContent() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adModel adModel = new adModel(this.context);
        setContentView(adModel, adModel.getDefaultLayoutParams());
        this.contentLayout = adModel;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    /**
     * Returns the button so callers can attach a click listener in the same expression.
     */
    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public void setMessage(String text) {
        TextView textView = this.contentView;
        if (textView != null) {
            // Html.fromHtml renders markup in the text; if the layout gave no content view, the
            // call is skipped.
            textView.setText(Html.fromHtml(text));
        }
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }

    public void setTitleText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }
}
