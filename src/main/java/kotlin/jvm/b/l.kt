package kotlin.jvm.b

public abstract class l : h {
    override val arity: Int

    /**
     * Arity is fixed once, at construction.
     */
    public constructor(arity: Int) {
        this.arity = arity
    }

    /**
     * Text comes from p.a, not from the arity.
     */
    override fun toString(): String = p.a(this)
}
