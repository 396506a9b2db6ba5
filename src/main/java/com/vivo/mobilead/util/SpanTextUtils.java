/*
 * build joins the plain part and the highlight in that order, and append colours only the range it
 * has just added.
 */
package com.vivo.mobilead.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/** Text with a highlighted part, each part in its own colour. */
public class SpanTextUtils {

    /**
     * For text "Get " and highlight "App", the spans cover 0-4 and 4-7; a colour that does not
     * parse becomes 0, which is transparent.
     */
    public static CharSequence build(String text, String highlight, String textColor, String highlightColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, text, textColor);
        append(builder, highlight, highlightColor);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String part, String color) {
        // A null or empty part adds no text and no span, so two empty parts give an empty result.
        if (part == null || part.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
