@file:JvmName("b")

package kotlin.jvm.b

// The widened type makes the call resolve to the iterator class instead of this function
public fun <T> iterator(array: Array<T>): Iterator<T> = a(array as Array<out T>)
