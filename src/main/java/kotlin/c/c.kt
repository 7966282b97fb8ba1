package kotlin.c

/**
 * A class reference with its annotations (the part of the stdlib that kotlin/jvm/b/e.kt implements).
 */
public interface c<T : Any> {
    public val annotations: List<Annotation>
}
