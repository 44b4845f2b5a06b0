/*
 * Builds a lazy sequence that starts with initializer() and applies getNextValue to each element
 * until it returns null. Every iterator starts again from initializer.
 */
package sequences

import java.util.NoSuchElementException

internal class GeneratorSequence<T>(
    private val initializer: () -> T,
    private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2 means not started, -1 means the next value is still to be computed, 0 means finished
        // and 1 means a value is ready.
        private var state = -2
        private var current: T? = null

        private fun computeNext() {
            state = if (state == -2) {
                current = initializer()
                if (current == null) 0 else 1
            } else {
                current = getNextValue(current!!)
                if (current == null) 0 else 1
            }
        }

        override fun hasNext(): Boolean {
            if (state < 0) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) computeNext()
            if (state == 0) throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val result = current as T
            // Moving back to -1 makes the following hasNext or next compute the next value.
            state = -1
            return result
        }
    }
}
