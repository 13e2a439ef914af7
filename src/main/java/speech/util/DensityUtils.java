/*
 * Converts dp to pixels with the SDK context's display metrics, truncating toward zero: 10 dp at
 * density 2.75 gives 27.5, returned as 27.
 */
package speech.util;

import android.util.TypedValue;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class DensityUtils {

    public static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics()
        );
    }
}
