/*
 * Shows text in a TextView with the first occurrence of highlightText coloured by a parsed colour
 * string; an empty highlight shows the plain text.
 */
package speech.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class HighlightUtils {

    public static void setHighlightText(TextView textView, String text, String highlightText, String highlightColor) {
        if (!TextUtils.isEmpty(highlightText)) {
            // Any failure, such as a colour string Color.parseColor rejects or a highlight not
            // found, where indexOf gives -1 and setSpan rejects it, falls back to the plain text
            // below.
            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(highlightColor));
                // Only the first match is coloured.
                int keyWordIndex = text.indexOf(highlightText);
                spannableStringBuilder.setSpan(colorSpan, keyWordIndex, keyWordIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
                return;
            } catch (Throwable ignore) {
            }
        }
        textView.setText(text);
    }
}
