package elledor.zsw.baselibrary.view.SliderLayout.Animations;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The animation of a slide's description, handed to SliderLayout.setCustomAnimation; the callers
 * only ever hand NoAnimation, so it has no members.
 */
public interface BaseAnimationInterface {
}
