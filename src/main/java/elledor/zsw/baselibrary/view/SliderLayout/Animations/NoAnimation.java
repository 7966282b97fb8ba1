package elledor.zsw.baselibrary.view.SliderLayout.Animations;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * No animation of the slides' descriptions.
 */
public class NoAnimation implements BaseAnimationInterface {
}
