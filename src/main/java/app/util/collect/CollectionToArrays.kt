/*
 * Copies a collection into an array in the way of Collection.toArray, coping with a size that
 * changes during iteration. Each method sizes the array from source.size and fills it from the
 * iterator, growing it by about half when more elements turn up and trimming it when fewer do.
 */
package app.util.collect

internal object CollectionToArrays {
    private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    fun toObjectArray(source: Collection<*>): Array<Any?> {
        val size = source.size
        // An empty source returns the shared EMPTY_ARRAY, not a new array.
        if (size == 0) return EMPTY_ARRAY
        val it = source.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i] = it.next()
            if (++i >= result.size) {
                if (!it.hasNext()) return result
                // The array grows to about 1.5 times plus a half: i = 4 gives 13 ushr 1 = 6. On
                // overflow it caps at Int.MAX_VALUE - 2, and at that limit it throws
                // OutOfMemoryError.
                var newCap = (i * 3 + 1) ushr 1
                if (newCap <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCap = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCap)
            } else if (!it.hasNext()) {
                return result.copyOf(i)
            }
        }
    }

    fun toTypedArrayInto(source: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = source.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                // As with toArray(T[]), a null after the last element marks the end, here at index
                // 0.
                array[0] = null
            }
            return array
        }
        val it = source.iterator()
        if (!it.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        var result = if (size <= array.size) {
            array
        } else {
            @Suppress("UNCHECKED_CAST")
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            result[i] = it.next()
            if (++i >= result.size) {
                if (!it.hasNext()) return result
                var newCap = (i * 3 + 1) ushr 1
                if (newCap <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCap = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCap)
            } else if (!it.hasNext()) {
                if (result === array) {
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
