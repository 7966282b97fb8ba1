package kotlin.jvm.b

import kotlin.c.c
import kotlin.jvm.a_2
import kotlin.jvm.b_2

/**
 * Wraps a Java class without reflection support for its Kotlin members.
 */
public class e(jClass: Class<*>) : c<Any>,
    d {
    private val a: Class<*> = jClass

    override fun a(): Class<*> = a

    /**
     * Equality and hashCode both go through a_2.a, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is e && a_2.a(this) == a_2.a(other)

    override fun hashCode(): Int = a_2.a(this).hashCode()

    override fun toString(): String = "${a()} (Kotlin reflection is not available)"

    /**
     * Reading annotations never returns a list; it always throws b_2.
     */
    override val annotations: List<Annotation>
        get() = b()

    /**
     * Returning Nothing lets this stand in for any getter's type.
     */
    private fun b(): Nothing = throw b_2()
}
