package elledor.zsw.baselibrary.view.SliderLayout.Animations;

import android.view.View;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * What a SliderLayout does to a page's view when that page comes into sight.
 */
public interface BaseAnimationInterface {
    void onNextItemAppear(View view);
}
