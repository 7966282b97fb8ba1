package elledor.zsw.baselibrary.view.AndroidAnimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays a short animation on a view, such as a shake that points at a field to fill in.
 */
public class YoYo {
    private final Techniques technique;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public void playOn(View view) {
        if (technique == Techniques.Shake) {
            ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
        }
    }
}
