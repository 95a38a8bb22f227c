/*
 * Compares measurement values by content rather than by reference. arrayEquals checks two arrays
 * element by element, picking the branch from the runtime type of the first array, and uses
 * getArrayLenth to compare lengths first. isMapEquals walks the entries of one map and looks each
 * key up in the other. It sends array values to arrayEquals and nested maps to a recursive call,
 * and it lets a Gson JsonArray or JsonObject on the second side match only a null first value, and
 * only when empty. Implementers get all of this as default methods and keep no state for it.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;

public interface DataComparable {

    /**
     * Returns true for the same reference; otherwise it needs equal lengths and then equal
     * elements. arrB is read with the cast chosen for arrA, so both must be the same array type. A
     * null counts as length 0, and the loops never touch arrB when the length is 0. So
     * arrayEquals(new int[0], null) is true, while arrayEquals(null, new int[0]) is false, because
     * a null arrA matches no branch.
     */
    default boolean arrayEquals(Object arrA, Object arrB) {
        if (arrA == arrB) {
            return true;
        }
        int lenA;
        // Lengths come from getArrayLenth, which also gives 0 for objects that are not arrays, so
        // two such objects reach the final else and are unequal.
        if ((lenA = getArrayLenth(arrA)) == getArrayLenth(arrB)) {
            if (arrA instanceof int[])
                for (int i = 0; i < lenA; i++) {
                    if (((int[]) arrA)[i] != ((int[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof long[])
                for (int i = 0; i < lenA; i++) {
                    if (((long[]) arrA)[i] != ((long[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof short[])
                for (int i = 0; i < lenA; i++) {
                    if (((short[]) arrA)[i] != ((short[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof byte[])
                for (int i = 0; i < lenA; i++) {
                    if (((byte[]) arrA)[i] != ((byte[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof char[])
                for (int i = 0; i < lenA; i++) {
                    if (((char[]) arrA)[i] != ((char[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof boolean[])
                for (int i = 0; i < lenA; i++) {
                    if (((boolean[]) arrA)[i] != ((boolean[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof float[])
                for (int i = 0; i < lenA; i++) {
                    // Primitive != is used for floats and doubles, so NaN elements never compare
                    // equal and 0.0 equals -0.0.
                    if (((float[]) arrA)[i] != ((float[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof double[])
                for (int i = 0; i < lenA; i++) {
                    if (((double[]) arrA)[i] != ((double[]) arrB)[i])
                        return false;
                }
            else if (arrA instanceof Object[])
                for (int i = 0; i < lenA; i++) {
                    // Null elements are allowed; Object elements are
                    // compared with equals, not deeply.
                    if (!Objects.equals(((Object[]) arrA)[i], ((Object[]) arrB)[i]))
                        return false;
                }
            else {
                // unsupported type
                return false;
            }
        } else
            return false;
        return true;
    }

    /**
     * Gives the length of any of the eight primitive array types or of an Object array; null and
     * every other object give 0.
     */
    default int getArrayLenth(Object arr) {
        if (arr == null) {
            return 0;
        }
        if (arr instanceof int[])
            return ((int[]) arr).length;
        else if (arr instanceof long[])
            return ((long[]) arr).length;
        else if (arr instanceof short[])
            return ((short[]) arr).length;
        else if (arr instanceof byte[])
            return ((byte[]) arr).length;
        else if (arr instanceof char[])
            return ((char[]) arr).length;
        else if (arr instanceof boolean[])
            return ((boolean[]) arr).length;
        else if (arr instanceof float[])
            return ((float[]) arr).length;
        else if (arr instanceof double[])
            return ((double[]) arr).length;
        else if (arr instanceof Object[])
            return ((Object[]) arr).length;
        return 0;
    }


    /**
     * mapA and mapB must be non-null unless they are the same reference, since size() is called on
     * both. Equal sizes plus a match for every key of mapA decide the result. A key absent from
     * mapB is looked up as null, so {x: null} equals {y: null}.
     */
    default <K, V> boolean isMapEquals(Map<K, V> mapA, Map<String, Object> mapB) {
        if (mapA == mapB) {
            return true;
        }
        if (mapA.size() == mapB.size()) {
            for (Map.Entry<K, V> kvEntry : mapA.entrySet()) {
                K keyA = kvEntry.getKey();
                V valA = kvEntry.getValue();
                Object valB = mapB.get(keyA);

                // The inner test runs the element-wise comparison when valB is null or an array of
                // the same type; any other valB falls through to the checks below and the final
                // equals.
                if (valA instanceof int[])
                    if (valB == null || valB instanceof int[]) {
                        // With a null valB, an empty valA array still matches, because arrayEquals
                        // sees two lengths of 0.
                        if (arrayEquals(valA, ((int[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof long[])
                    if (valB == null || valB instanceof long[]) {
                        if (arrayEquals(valA, ((long[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof short[])
                    if (valB == null || valB instanceof short[]) {
                        if (arrayEquals(valA, ((short[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof byte[])
                    if (valB == null || valB instanceof byte[]) {
                        if (arrayEquals(valA, ((byte[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof char[])
                    if (valB == null || valB instanceof char[]) {
                        if (arrayEquals(valA, ((char[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof boolean[])
                    if (valB == null || valB instanceof boolean[]) {
                        if (arrayEquals(valA, ((boolean[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof float[])
                    if (valB == null || valB instanceof float[]) {
                        if (arrayEquals(valA, ((float[]) valB)))
                            continue;
                        return false;
                    }
                if (valA instanceof double[])
                    if (valB == null || valB instanceof double[]) {
                        if (arrayEquals(valA, ((double[]) valB)))
                            continue;
                        return false;
                    }

                // Object arrays are compared element by element with equals, so arrays nested
                // inside them are compared by reference.
                if (valA instanceof Object[]) {
                    if (valB instanceof Object[]) {
                        if (!arrayEquals(((Object[]) valA), ((Object[]) valB)))
                            return false;
                        else
                            continue;
                    }
                } else {
                    // A JsonArray on the B side gets past this check only when it is empty and
                    // valA is null; any other pairing with a valA that is not an Object[] is
                    // unequal.
                    if (valB instanceof JsonArray && !(((JsonArray) valB).size() == 0 && (valA == null)))
                        return false;
                }
                if (valA instanceof Map) {
                    // Nested maps recurse; valB is cast to Map and must be a non-null map, since
                    // the recursive call reads its size.
                    if (isMapEquals((Map<K, V>) valA, (Map<String, Object>) valB))
                        continue;
                    else
                        return false;
                } else {
                    // The same rule applies to a JsonObject on the B side: only an empty one
                    // paired with a null valA gets through.
                    if (valB instanceof JsonObject && !(((JsonObject) valB).size() == 0 && (valA == null)))
                        return false;
                }

                // A null valA matches a null valB or a Json container, which the checks above have
                // already required to be empty.
                if (valA == null ? !(valB == null || valB instanceof JsonArray || valB instanceof JsonObject) : !valA.equals(valB)) {
                    return false;
                }

            }

        } else
            return false;

        // Reached only when every entry of mapA found a match.
        return true;
    }
}
