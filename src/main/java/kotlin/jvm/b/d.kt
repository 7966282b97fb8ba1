package kotlin.jvm.b

/**
 * A declaration container backed by a Java class.
 */
public interface d {
    public fun a(): Class<*>
}
