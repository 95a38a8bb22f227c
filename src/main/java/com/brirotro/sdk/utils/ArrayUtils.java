/*
 * Joins arrays end to end into a new array, with the first argument's elements first. The generic
 * method takes any number of object arrays, and the overloads join two short, int, float or byte
 * arrays.
 */
package com.brirotro.sdk.utils;

import java.util.Arrays;

public class ArrayUtils {
    /**
     * Sums all lengths, copies first into an array of that size, then appends each rest array at a
     * running offset; lengths 2, 3 and 1 give 6 slots, with copies starting at 2 and then 5.
     * Arrays.copyOf keeps first's runtime component type, so elements from rest must fit that type
     * or ArrayStoreException is thrown.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static short[] contact(short[] f1, short[] f2) {
        short[] endResult = new short[f1.length + f2.length];
        System.arraycopy(f1, 0, endResult, 0, f1.length);
        System.arraycopy(f2, 0, endResult, f1.length, f2.length);
        return endResult;
    }

    /**
     * Gives the same result as the int[] contact overload below.
     */
    public static int[] contactInteger(int[] f1, int[] f2) {
        int[] endResult = new int[f1.length + f2.length];
        System.arraycopy(f1, 0, endResult, 0, f1.length);
        System.arraycopy(f2, 0, endResult, f1.length, f2.length);
        return endResult;
    }

    public static int[] contact(int[] f1, int[] f2) {
        int[] endResult = new int[f1.length + f2.length];
        System.arraycopy(f1, 0, endResult, 0, f1.length);
        System.arraycopy(f2, 0, endResult, f1.length, f2.length);
        return endResult;
    }

    public static float[] contact(float[] f1, float[] f2) {
        float[] endResult = new float[f1.length + f2.length];
        System.arraycopy(f1, 0, endResult, 0, f1.length);
        System.arraycopy(f2, 0, endResult, f1.length, f2.length);
        return endResult;
    }

    /**
     * The varargs second parameter lets callers append single bytes, as in contact(buf, (byte) 1,
     * (byte) 2).
     */
    public static byte[] contact(byte[] f1, byte... f2) {
        byte[] endResult = new byte[f1.length + f2.length];
        System.arraycopy(f1, 0, endResult, 0, f1.length);
        System.arraycopy(f2, 0, endResult, f1.length, f2.length);
        return endResult;
    }
}
