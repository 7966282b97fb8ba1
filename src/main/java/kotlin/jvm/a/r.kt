package kotlin.jvm.a

/**
 * Four-argument function type: inputs are contravariant, the result covariant.
 */
public interface r<in P1, in P2, in P3, in P4, out R> {
    public fun a(p1: P1, p2: P2, p3: P3, p4: P4): R
}
