/*
 * Walks a given array from index 0 to its end by holding a reference to it; removing elements is
 * not supported.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    public int index = 0;
    public final Object[] items;

    public ArrayIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.items.length;
    }

    @Override
    public final Object next() {
        int current = this.index;
        Object[] array = this.items;
        // Reaching the array length means every element has been returned. The message carries
        // that index, for example "Out of elements: 3" for a three-element array.
        if (current == array.length) {
            StringBuilder sb = new StringBuilder("Out of elements: ");
            sb.append(this.index);
            throw new NoSuchElementException(sb.toString());
        }
        this.index = current + 1;
        return array[current];
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot remove element from an Array.");
    }
}
