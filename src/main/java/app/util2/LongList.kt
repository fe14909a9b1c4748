/*
 * Growable list of primitive longs that either appends freely or, in SET mode, skips values
 * already present. Lookups and removal scan linearly up to size, and size, not the backing array
 * length, marks the valid elements.
 */
package app.util2

import java.util.Arrays
import kotlin.math.max

class LongList {
    lateinit var elements : LongArray

    constructor(initialSize: Int) {
        mode = EXPANDING
        elements = LongArray(initialSize)
    }

    // In SET mode the backing array is left unset here.
    constructor(mode : Int, marker : Byte){
        this.mode = mode
        if(mode == EXPANDING){
            elements = LongArray(32)
        }
    }

    var mode : Int
    var size = 0

    fun add(i: Long) {
        when (mode) {
            SET -> {
                // The contains scan drops duplicates but makes each add linear in the list length.
                if (!this.contains(i)) {
                    if (this.size >= elements.size) {
                        this.elements = Arrays.copyOf(this.elements, Math.max(size + 1, elements.size * 2))
                    }
                    elements[size] = i
                    if (this.size >= size) this.size++
                }
            }
            else -> {
                // Capacity grows to max(size + 1, size * 2): a full array of 4 becomes 8, and a
                // zero-length array becomes 1.
                if (size == elements.size) elements = Arrays.copyOf(elements, max(size + 1, size * 2))
                this.elements[size++] = i
            }
        }
    }

    fun addAll(i: LongArray) {
        val newLength = this.size + i.size
        if (newLength > this.elements.size) {
            // Grows to the larger of double the capacity and the needed length: capacity 4 holding
            // 3, plus 6 values, gives max(8, 9) = 9.
            this.elements = Arrays.copyOf(elements, max(2 * elements.size,newLength))
        }
        System.arraycopy(i, 0, this.elements, this.size, i.size)
        this.size = newLength
    }

    operator fun contains(item: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == item) return true
        }
        return false
    }

    operator fun get(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return elements[index]
    }

    /**
     * Removes only the first match, shifting later elements left by one; an absent value leaves
     * the list unchanged.
     */
    fun remove(l: Long) {
        for (i in 0 until size) {
            if (l == this.elements[i]) {
                val start = i
                var i = start
                while (i < size - 1) {
                    this.elements[i] = this.elements[i + 1]
                    i++
                }
                size--
                return
            }
        }
    }

    companion object {
        private const val SET = 0
        private const val EXPANDING = 1
    }
}
