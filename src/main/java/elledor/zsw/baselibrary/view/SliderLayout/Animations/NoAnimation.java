package elledor.zsw.baselibrary.view.SliderLayout.Animations;

import android.view.View;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Pages come into sight as they are.
 */
public class NoAnimation implements BaseAnimationInterface {
    @Override
    public void onNextItemAppear(View view) {
    }
}
