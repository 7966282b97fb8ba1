package kotlin.jvm.b

import java.util.NoSuchElementException

/**
 * Iterates the given array in place from index 0 up to its size.
 */
internal class a<T>(array: Array<out T>) : Iterator<T> {
    private var a = 0
    private val b: Array<out T> = array
    override fun hasNext(): Boolean = a < b.size
    override fun next(): T {
        try {
            return b[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so the index stays at the array size after running past the end.
            a--
            throw NoSuchElementException(e.message)
        }
    }
}
