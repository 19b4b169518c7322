package app.search;

public abstract class SortedArrays {
   public static final int[] EMPTY_INTS = new int[0];

   public static final Object[] EMPTY_OBJECTS = new Object[0];

   // Returns the index of key, or the bitwise complement of its insertion point.
   public static final int binarySearchInts(int size, int key, int[] array) {
      int first = 0;
      int last = size - 1;
      int index;
      while (first <= last) {
         // + binds tighter than >>>, so this is (first + last) >>> 1. The unsigned shift keeps the
         // midpoint right even if the sum overflows int.
         index = first + last >>> 1;
         int value = array[index];
         if (value < key) {
            first = index + 1;
         } else {
            // Here value >= key, so this test means equality.
            if (value <= key) {
               return index;
            }
            last = index - 1;
         }
      }
      // A miss is always negative. For example, key 5 in [1,3,7] gives ~2 = -3. Only the first
      // size entries are searched, and they must ascend.
      return ~first;
   }

   // Returns the index of key, or the bitwise complement of its insertion point.
   public static final int binarySearchLongs(long[] array, int size, long key) {
      int first = 0;
      int last = size - 1;
      int index;
      while (first <= last) {
         index = first + last >>> 1;
         long value = array[index];
         if (value < key) {
            first = index + 1;
         } else {
            if (value <= key) {
               return index;
            }
            last = index - 1;
         }
      }
      return ~first;
   }
}
