/*
 * Moves one array element in place so it lands just before a given index, shifting the elements in
 * between by one slot.
 */
package SyviVel;

public class ArrayUtil {
    static final boolean Testing = false;
    /*
        Move 2 before 1
        0, 1, 2, 3, 4
        Move 1 thru 3 left and insert the first slot
    */
    public static void moveBefore(Object[] o, int NeedFirst, int before) {
        Object tmpO;
        int i;
        // Moving forward: with 0,1,2,3,4, NeedFirst 1 and before 4, items 2 and 3 shift left and 1
        // lands in slot 3, giving 0,2,3,1,4.
        if (NeedFirst < before - 1) {
            tmpO = o[NeedFirst];
            for (i = NeedFirst; i < before - 1; i++) {
                try {
                    o[i] = o[i + 1];
                }
                catch (Exception e) {
                    System.err.println("OutofBnds i: " + i);
                    return;
                }
            }
            o[before - 1] = tmpO;
        }
        else if (NeedFirst > before) {
            // Shift Right
            tmpO = o[NeedFirst];
            // Moving back: NeedFirst 3 and before 1 shift 1 and 2 right, giving 0,3,1,2,4.
            for (i = NeedFirst - 1; i >= before; i--) {
                try {
                o[i + 1] = o[i];
                }
                catch (Exception e) {
                    System.err.println("OutOfBnds i: " + i);
                    return;
                }
            }
            o[before] = tmpO;
        }
        else {
            // NeedFirst equal to before or before - 1 is already in place, so the array is left
            // unchanged.
            System.err.println("Invalid move " + NeedFirst + " vs " + before);
        }
    }
}
