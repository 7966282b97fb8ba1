/*
 * Converts dp to whole pixels by the screen density: 10dp at density 1.5 gives 15.
 */
package elledor.zsw.baselibrary.util.common;

import android.content.res.Resources;

/**
 * Size conversions.
 */
public class DimenUtils {
    public static int dpToPx(Resources res, int dp) {
        return Math.round(dp * res.getDisplayMetrics().density);
    }
}
