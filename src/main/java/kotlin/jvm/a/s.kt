package kotlin.jvm.a

/**
 * Five-argument function type, so wider argument types still satisfy it.
 */
public interface s<in P1, in P2, in P3, in P4, in P5, out R> {
    public fun a(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
