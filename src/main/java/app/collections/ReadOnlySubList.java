/*
 * Presents a window of a ReadOnlyList from offset up to but not including end, reading through to
 * the source without copying.
 */
package app.collections;

import kotlin.collections.AbstractList;

import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
   public final int length;
   public final ReadOnlyList source;
   public final int offset;

   public ReadOnlySubList(ReadOnlyList source, int offset, int end) {
      this.source = source;
      this.offset = offset;
      // The range is checked against the source size once, at construction, and length stays fixed
      // afterwards.
      AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(offset, end, source.getSize());
      this.length = end - offset;
   }

   public Object get(int index) {
      int size = this.length;
      if(index >= 0 && index < size) {
         // For example, with offset 2, index 0 maps to source.get(2).
         return this.source.get(this.offset + index);
      } else {
         throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
      }
   }

   @Override
   public int getSize() {
      return this.length;
   }
}
