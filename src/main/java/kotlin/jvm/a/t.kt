package kotlin.jvm.a

/**
 * Six-argument function type; the result type may be narrowed by implementers.
 */
public interface t<in P1, in P2, in P3, in P4, in P5, in P6, out R> {
    public fun a(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
