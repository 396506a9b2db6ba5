package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractionView;
import com.vivo.mobilead.model.AdClickArea;

/** Puts the button of an ad's interaction into the ad's layout. */
public class InteractionViewHelper {

    /**
     * Adds to parent a hot area that, clicked, counts as the interaction's click; returns its id,
     * or id (as given) without an interaction view.
     */
    public static int addInteractionView(final InteractionClickListener listener, int id, AdModel adModel, Context context,
            ViewGroup parent, InteractionView interactionView) {
        if (parent == null || interactionView == null || interactionView.getView() == null) {
            return id;
        }
        View button = new View(context);
        button.setId(View.generateViewId());
        button.setOnClickListener(v -> listener.onADClick(new AdClickArea()));
        parent.addView(button);
        return button.getId();
    }
}
