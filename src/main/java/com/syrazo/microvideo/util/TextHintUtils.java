package com.syrazo.microvideo.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Shows a TextView's hint smaller than its text.
 */
public class TextHintUtils {

    /**
     * Sets the hint again as a span sized scale times the text size; a view without a hint is left
     * as it is.
     */
    public static void setHintTextSize(TextView view, float scale) {
        CharSequence hint = view.getHint();
        if (hint == null) {
            return;
        }
        SpannableString text = new SpannableString(hint.toString());
        text.setSpan(new AbsoluteSizeSpan((int) (view.getTextSize() * scale), false), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setHint(new SpannedString(text));
    }
}
