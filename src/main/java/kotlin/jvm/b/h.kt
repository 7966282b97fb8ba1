package kotlin.jvm.b

/**
 * A function object with a fixed number of parameters.
 */
public interface h {
    public val arity: Int
}
