package kotlin.jvm.a

/**
 * Eight-argument function type; arguments arrive in declared P1 to P8 order.
 */
public interface v<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> {
    public fun a(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8): R
}
