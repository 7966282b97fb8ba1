package elledor.zsw.baselibrary.view.LMBanners.transformer;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * How one banner page gives way to the next: Alpha fades it out while the next fades in.
 */
public enum TransitionEffect {
    Alpha
}
