/*
 * Read-only list iterator over a ReadOnlyList that starts at a given position and can also walk
 * backward. previous moves index back before reading, so next and previous return the same
 * element in turn. add and set always throw.
 */
package app.collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {

   public ReadOnlyListIterator(ReadOnlyList list, int index) {
      super(0, list);
      // A start outside 0..size is rejected here, so index is always a valid position.
      AbstractList.Companion.checkPositionIndex$kotlin_stdlib(index, list.getSize());
      this.index = index;
   }

   public boolean hasPrevious() {
      return this.index > 0;
   }

   public int nextIndex() {
      return this.index;
   }

   public Object previous() {
      if(!this.hasPrevious()) {
         throw new NoSuchElementException();
      }

      return ((ReadOnlyList)this.source).get(--this.index);
   }

   public int previousIndex() {
      return this.index - 1;
   }

   public void add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void set(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
