package SyviVel;

import java.util.Arrays;

public class Sorter {
    /**
     * Sorts the strings in place, ascending.
     */
    public static void sort(String[] s) {
        Arrays.sort(s);
    }
}
