package kotlin.jvm

import kotlin.c.c
import kotlin.jvm.b.d

/**
 * The Java class behind a class reference.
 */
public object a_2 {
    public fun a(c: c<*>): Class<*> = (c as d).a()
}
