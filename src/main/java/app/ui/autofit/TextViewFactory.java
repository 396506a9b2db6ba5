/*
 * Builds justified text views with fixed styling and appends them to a LinearLayout. showText may
 * rewrite the text, then adds it as one view or splits it into one view per piece, each through
 * addTextToLayout and createTextView.
 */
package app.ui.autofit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvavel.JustifiedTextView;

import app.config.assets.Logger;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TextViewFactory {

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView tv = new JustifiedTextView(context);
        // Line spacing is 10 dp converted to pixels, but the top margin of 4 below is raw pixels.
        tv.setLineSpacing(dpToPx(context, 10), 1);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 4, 0, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // stored as 28.
        return (int) ((dp * density) + 0.5f);
    }

    public static void addTextToLayout(String text, View view) {
        // Any view that is not a LinearLayout is ignored and nothing is added.
        if (view instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) view;
            Context context = layout.getContext();
            JustifiedTextView tv = createTextView(context);
            tv.setText(text);
            layout.addView(tv);
        }
    }

    public static void showText(String text, View view) {
        if (view != null && text != null) {
            if (!TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(new byte[]{}, 29))) {
                text = text.replace(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 161));
            }
            if (!text.contains(StringDecoder.decode(new byte[]{}, 26))) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 173));
                addTextToLayout(text, view);
            } else {
                // split takes a regular expression and drops trailing empty pieces, so text made
                // only of separators yields an empty array and falls through to adding the whole
                // text once.
                String[] strLines = text.split(StringDecoder.decode(new byte[]{}, 5));
                if (strLines != null && strLines.length > 0) {
                    for (String line : strLines) {
                        addTextToLayout(line, view);
                    }
                } else {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 218));
                    addTextToLayout(text, view);
                }
            }
        }
    }

}
