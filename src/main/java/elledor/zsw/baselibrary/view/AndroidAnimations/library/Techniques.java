package elledor.zsw.baselibrary.view.AndroidAnimations.library;

/**
 * The animations YoYo plays.
 */
public enum Techniques {
    Shake
}
