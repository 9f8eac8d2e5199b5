/*
 * Gives read-only, forward iteration over either a ReadOnlyList or a plain Object array, choosing
 * the source type by kind. index is the position of the next element and grows only when next
 * succeeds. remove always throws.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public class ReadOnlyIterator implements Iterator, KMappedMarker {

   public int index;
   // Kind 0 walks a ReadOnlyList, any other kind walks an Object[].
   public final int kind;
   public final Object source;

   public ReadOnlyIterator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   public boolean hasNext() {
      switch(this.kind) {
      case 0:
         // getSize is asked on every check, so the bound follows the list's current size.
         if(this.index < ((ReadOnlyList)this.source).getSize()) return true;
         else return false;
      default:
         if(this.index < ((Object[])this.source).length) return true;
         else return false;
      }
   }

   public Object next() {
      switch(this.kind) {
      case 0:
         if(!this.hasNext()) {
            throw new NoSuchElementException();
         }

         // The post-increment reads the element at the old index, so at index 0 it returns get(0)
         // and leaves index at 1.
         int current = this.index++;
         return ((ReadOnlyList)this.source).get(current);
      default:
         try {
            // The array path increments first and undoes the increment if the read overruns, so a
            // failed next leaves index unchanged and reports NoSuchElementException instead of the
            // array error.
            ++this.index;
            return ((Object[])this.source)[this.index - 1];
         } catch (ArrayIndexOutOfBoundsException error) {
            --this.index;
            throw new NoSuchElementException(error.getMessage());
         }
      }
   }

   public void remove() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
