/*
 * Base for immutable lists: subclasses supply size and element access, and this class builds
 * equality, hashing, searching, iteration and sublists from them, while every mutator throws
 * UnsupportedOperationException.
 */
package app.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReadOnlyList extends kotlin.collections.AbstractCollection implements List {
   public void add(int index, Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof List)) {
         return false;
      } else {
         Collection collection = (Collection)other;
         // Sizes are compared first so the lockstep loop below can never run the other iterator
         // past its end; elements are compared with null-safe equality.
         if(this.size() != collection.size()) {
            return false;
         } else {
            Iterator otherIterator = collection.iterator();
            Iterator iterator = this.iterator();

            do {
               if(!iterator.hasNext()) {
                  return true;
               }
            } while(Intrinsics.areEqual(iterator.next(), otherIterator.next()));

            return false;
         }
      }
   }

   public int hashCode() {
      int hash = 1;

      Object element;
      // Follows the java.util.List hash formula so that equal lists from other implementations
      // hash alike; for example [1, 2] gives (1*31+1)*31+2 = 994.
      for(Iterator iterator = this.iterator(); iterator.hasNext(); hash = hash * 31 + (element != null?element.hashCode():0)) {
         element = iterator.next();
      }

      return hash;
   }

   public int indexOf(Object element) {
      Iterator iterator = this.iterator();

      int index;
      // Returns the first match while scanning forward, or -1 when the element is absent or the
      // list is empty.
      for(index = 0; iterator.hasNext(); ++index) {
         if(Intrinsics.areEqual(iterator.next(), element)) {
            return index;
         }
      }

      return -1;
   }

   public Iterator iterator() {
      return new ReadOnlyIterator(0, this);
   }

   public int lastIndexOf(Object element) {
      // Starts past the last element and walks backward. After previous returns a match, nextIndex
      // is that element's index, so the last occurrence wins.
      ListIterator iterator = this.listIterator(this.size());

      do {
         if(!iterator.hasPrevious()) {
            return -1;
         }
      } while(!Intrinsics.areEqual(iterator.previous(), element));

      return iterator.nextIndex();
   }

   public ListIterator listIterator() {
      return new ReadOnlyListIterator(this, 0);
   }

   public ListIterator listIterator(int index) {
      return new ReadOnlyListIterator(this, index);
   }

   public Object remove(int index) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public Object set(int index, Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public List subList(int fromIndex, int toIndex) {
      // The sublist reads through to this list, and an invalid range is rejected when it is built.
      return new ReadOnlySubList(this, fromIndex, toIndex);
   }
}
