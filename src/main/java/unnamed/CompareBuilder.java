/*
 * Builds an int comparison by chaining pairwise appends, in the compareTo sign convention. The
 * first append that gives a nonzero result fixes the outcome, and every later append returns at
 * once. The static reflection methods walk an object's class chain upward. For each class they
 * pass the non-static fields that pass the filters to append, which routes arrays to the per-type
 * array methods and other values to Comparable or a supplied Comparator. On both values and
 * arrays, null sorts before non-null, and an array sorts by its length before its elements.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Comparator;

public class CompareBuilder implements Builder<Integer> {
    /**
     * Zero means "equal so far"; once nonzero it never changes, which is why each append starts by
     * checking it.
     */
    public int comparison = 0;

    /**
     * z chooses whether transient fields count. A null stop class walks all the way up to Object.
     */
    public static int reflectionCompare(Object obj, Object obj2, boolean z) {
        return reflectionCompareFields(obj, obj2, z, (Class<?>) null, new String[0]);
    }

    /**
     * strArr lists field names to skip. cls is the highest class whose fields are compared; fields
     * of its superclasses are not looked at.
     */
    public static int reflectionCompareFields(Object obj, Object obj2, boolean z, Class<?> cls, String... strArr) {
        if (obj == obj2) {
            return 0;
        }
        // throw null raises a NullPointerException, so only the identical-reference case above
        // accepts nulls.
        if (obj == null || obj2 == null) {
            throw null;
        }
        Class<?> cls2 = obj.getClass();
        // obj2 may be a subclass of obj's class but not the reverse: a Dog compared with an Animal
        // throws ClassCastException. Fields are taken from obj's class chain only.
        if (cls2.isInstance(obj2)) {
            CompareBuilder compareBuilder = new CompareBuilder();
            appendFields(obj, obj2, cls2, compareBuilder, z, strArr);
            // Walk up the hierarchy until the given stop class is reached
            while (cls2.getSuperclass() != null && cls2 != cls) {
                cls2 = cls2.getSuperclass();
                appendFields(obj, obj2, cls2, compareBuilder, z, strArr);
            }
            return compareBuilder.getComparison();
        }
        throw new ClassCastException();
    }

    public static int compareExcludingNames(Object obj, Object obj2, Collection<String> collection) {
        // The collection of names is turned into an array and used as the exclusion list;
        // transients are skipped.
        return reflectionCompareExcluding(obj, obj2, CollectionUtils.toStringArray(collection));
    }

    public static int compareIgnoringTransients(Object obj, Object obj2) {
        // Passing false excludes transient fields, and nothing else is excluded.
        return reflectionCompare(obj, obj2, false);
    }

    /**
     * Dispatches on obj's runtime array type and casts obj2 to the same type, so mismatched array
     * types throw ClassCastException. Any other array, including nested arrays, goes element by
     * element through appendWithComparator.
     */
    private void compareArrays(Object obj, Object obj2, Comparator<?> comparator) {
        if (obj instanceof long[]) {
            appendLongArray((long[]) obj, (long[]) obj2);
            return;
        }
        if (obj instanceof int[]) {
            appendIntArray((int[]) obj, (int[]) obj2);
            return;
        }
        if (obj instanceof short[]) {
            appendShortArray((short[]) obj, (short[]) obj2);
            return;
        }
        if (obj instanceof char[]) {
            appendCharArray((char[]) obj, (char[]) obj2);
            return;
        }
        if (obj instanceof byte[]) {
            appendByteArray((byte[]) obj, (byte[]) obj2);
            return;
        }
        if (obj instanceof double[]) {
            appendDoubleArray((double[]) obj, (double[]) obj2);
        } else if (obj instanceof float[]) {
            appendFloatArray((float[]) obj, (float[]) obj2);
        } else if (obj instanceof boolean[]) {
            appendBooleanArray((boolean[]) obj, (boolean[]) obj2);
        } else {
            appendObjectArrayWithComparator((Object[]) obj, (Object[]) obj2, comparator);
        }
    }

    public static int reflectionCompareExcluding(Object obj, Object obj2, String... strArr) {
        return reflectionCompareFields(obj, obj2, false, (Class<?>) null, strArr);
    }

    public static void appendFields(Object obj, Object obj2, Class<?> cls, CompareBuilder compareBuilder, boolean z, String[] strArr) {
        Field[] declaredFields = cls.getDeclaredFields();
        // Opens all declared fields, private ones included, so the field.get calls below can read
        // them.
        AccessibleObject.setAccessible(declaredFields, true);
        // The loop also stops as soon as a field has decided the result, so later fields are not
        // read.
        for (int i = 0; i < declaredFields.length && compareBuilder.comparison == 0; i++) {
            Field field = declaredFields[i];
            // Skip excluded, synthetic, static and (unless requested) transient fields
            if (!ByteArrayUtils.contains(strArr, field.getName()) && !field.getName().contains("$") && ((z || !Modifier.isTransient(field.getModifiers())) && !Modifier.isStatic(field.getModifiers()))) {
                try {
                    compareBuilder.append(field.get(obj), field.get(obj2));
                } catch (IllegalAccessException unused) {
                    // Access was granted above, so this exception signals a broken assumption and
                    // is turned into an Error rather than passed to the caller.
                    throw new InternalError("Unexpected IllegalAccessException");
                }
            }
        }
    }

    public CompareBuilder append(Object obj, Object obj2) {
        return appendWithComparator(obj, obj2, null);
    }

    /**
     * false sorts before true: appendBoolean(true, false) sets 1.
     */
    public CompareBuilder appendBoolean(boolean z, boolean z2) {
        if (this.comparison != 0) {
            return this;
        }
        if (z == z2) {
            return this;
        }
        this.comparison = z ? 1 : -1;
        return this;
    }

    /**
     * The boxed form of getComparison, for callers that use the Builder interface.
     */
    @Override
    public Integer build() {
        return Integer.valueOf(getComparison());
    }

    public CompareBuilder appendByte(byte b, byte b2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Byte.compare(b, b2);
        return this;
    }

    public CompareBuilder appendChar(char c, char c2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Character.compare(c, c2);
        return this;
    }

    public CompareBuilder appendDouble(double d, double d2) {
        if (this.comparison != 0) {
            return this;
        }
        // Double.compare orders NaN above every other value and -0.0 below 0.0, unlike the <
        // operator; appendFloat does the same for floats.
        this.comparison = Double.compare(d, d2);
        return this;
    }

    public CompareBuilder appendFloat(float f, float f2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Float.compare(f, f2);
        return this;
    }

    public CompareBuilder appendInt(int i, int i2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Integer.compare(i, i2);
        return this;
    }

    public CompareBuilder appendLong(long j, long j2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Long.compare(j, j2);
        return this;
    }

    /**
     * Only the first nonzero result counts. For other values: identical references, including two
     * nulls, add nothing; a lone null sorts first; arrays are handed to compareArrays; anything
     * else uses the comparator, or the natural order when it is null.
     */
    public CompareBuilder appendWithComparator(Object obj, Object obj2, Comparator<?> comparator) {
        if (this.comparison != 0) {
            return this;
        }
        if (obj == obj2) {
            return this;
        }
        if (obj == null) {
            this.comparison = -1;
            return this;
        } else if (obj2 == null) {
            this.comparison = 1;
            return this;
        } else if (obj.getClass().isArray()) {
            compareArrays(obj, obj2, comparator);
            return this;
        } else {
            if (comparator == null) {
                // Without a comparator obj must implement Comparable, or the cast throws
                // ClassCastException.
                this.comparison = ((Comparable) obj).compareTo(obj2);
            } else {
                this.comparison = ((Comparator) comparator).compare(obj, obj2);
            }
            return this;
        }
    }

    public CompareBuilder appendShort(short s, short s2) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = Short.compare(s, s2);
        return this;
    }

    public CompareBuilder appendBooleanArray(boolean[] zArr, boolean[] zArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (zArr == zArr2) {
            return this;
        } else {
            if (zArr == null) {
                this.comparison = -1;
                return this;
            } else if (zArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (zArr.length != zArr2.length) {
                // Length decides before content: comparing {9} with {1, 2} gives -1, because the
                // first array is shorter. The other array methods follow the same rule.
                this.comparison = zArr.length >= zArr2.length ? 1 : -1;
                return this;
            } else {
                // Equal lengths are compared index by index, and the loop ends at the first index
                // that differs.
                for (int i = 0; i < zArr.length && this.comparison == 0; i++) {
                    appendBoolean(zArr[i], zArr2[i]);
                }
                return this;
            }
        }
    }

    public int getComparison() {
        return this.comparison;
    }

    /**
     * Sets the result only while it is still zero, so it lets a caller add an outside comparison
     * into the chain without overriding an earlier result.
     */
    public CompareBuilder setComparison(int i) {
        if (this.comparison != 0) {
            return this;
        }
        this.comparison = i;
        return this;
    }

    public CompareBuilder appendByteArray(byte[] bArr, byte[] bArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (bArr == bArr2) {
            return this;
        } else {
            if (bArr == null) {
                this.comparison = -1;
                return this;
            } else if (bArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (bArr.length != bArr2.length) {
                this.comparison = bArr.length >= bArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < bArr.length && this.comparison == 0; i++) {
                    appendByte(bArr[i], bArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendCharArray(char[] cArr, char[] cArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (cArr == cArr2) {
            return this;
        } else {
            if (cArr == null) {
                this.comparison = -1;
                return this;
            } else if (cArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (cArr.length != cArr2.length) {
                this.comparison = cArr.length >= cArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < cArr.length && this.comparison == 0; i++) {
                    appendChar(cArr[i], cArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendDoubleArray(double[] dArr, double[] dArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (dArr == dArr2) {
            return this;
        } else {
            if (dArr == null) {
                this.comparison = -1;
                return this;
            } else if (dArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (dArr.length != dArr2.length) {
                this.comparison = dArr.length >= dArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < dArr.length && this.comparison == 0; i++) {
                    appendDouble(dArr[i], dArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendFloatArray(float[] fArr, float[] fArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (fArr == fArr2) {
            return this;
        } else {
            if (fArr == null) {
                this.comparison = -1;
                return this;
            } else if (fArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (fArr.length != fArr2.length) {
                this.comparison = fArr.length >= fArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < fArr.length && this.comparison == 0; i++) {
                    appendFloat(fArr[i], fArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendIntArray(int[] iArr, int[] iArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (iArr == iArr2) {
            return this;
        } else {
            if (iArr == null) {
                this.comparison = -1;
                return this;
            } else if (iArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (iArr.length != iArr2.length) {
                this.comparison = iArr.length >= iArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < iArr.length && this.comparison == 0; i++) {
                    appendInt(iArr[i], iArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendLongArray(long[] jArr, long[] jArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (jArr == jArr2) {
            return this;
        } else {
            if (jArr == null) {
                this.comparison = -1;
                return this;
            } else if (jArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (jArr.length != jArr2.length) {
                this.comparison = jArr.length >= jArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < jArr.length && this.comparison == 0; i++) {
                    appendLong(jArr[i], jArr2[i]);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendObjectArray(Object[] objArr, Object[] objArr2) {
        // Elements are compared in natural order, each one through appendWithComparator with no
        // comparator.
        return appendObjectArrayWithComparator(objArr, objArr2, null);
    }

    public CompareBuilder appendObjectArrayWithComparator(Object[] objArr, Object[] objArr2, Comparator<?> comparator) {
        if (this.comparison != 0) {
            return this;
        } else if (objArr == objArr2) {
            return this;
        } else {
            if (objArr == null) {
                this.comparison = -1;
                return this;
            } else if (objArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (objArr.length != objArr2.length) {
                this.comparison = objArr.length >= objArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < objArr.length && this.comparison == 0; i++) {
                    appendWithComparator(objArr[i], objArr2[i], comparator);
                }
                return this;
            }
        }
    }

    public CompareBuilder appendShortArray(short[] sArr, short[] sArr2) {
        if (this.comparison != 0) {
            return this;
        } else if (sArr == sArr2) {
            return this;
        } else {
            if (sArr == null) {
                this.comparison = -1;
                return this;
            } else if (sArr2 == null) {
                this.comparison = 1;
                return this;
            } else if (sArr.length != sArr2.length) {
                this.comparison = sArr.length >= sArr2.length ? 1 : -1;
                return this;
            } else {
                for (int i = 0; i < sArr.length && this.comparison == 0; i++) {
                    appendShort(sArr[i], sArr2[i]);
                }
                return this;
            }
        }
    }
}
