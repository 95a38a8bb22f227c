/*
 * Represents a version as a copied int array, with 1.0.7 and an empty version as constants. It
 * reads a version from a stream as an int count followed by that many ints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class SemanticVersion extends BaseVersion {

    public static final Companion Companion = new Companion();

    public boolean isAtLeastV107() {
        return isAtLeast(V1_0_7);
    }

    public SemanticVersion(@NotNull int... numbers) {
        super(checkedCopy(numbers));
    }

    private static int[] checkedCopy(int[] numbers) {
        Intrinsics.vvp(numbers, "numbers");
        // The copy keeps later changes to the caller's array out of the version.
        return Arrays.copyOf(numbers, numbers.length);
    }

    @JvmField
    @NotNull
    public static final SemanticVersion V1_0_7 = new SemanticVersion( 1, 0, 7);

    @JvmField
    @NotNull
    public static final SemanticVersion EMPTY = new SemanticVersion();

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final SemanticVersion read(@NotNull InputStream stream) throws IOException {
            Intrinsics.vvp(stream, "stream");
            DataInputStream dataStream = new DataInputStream(stream);
            // A count of 0 or less gives an empty range and so an empty version. For the ints 3,
            // 1, 0, 7 the range is 1..3 and the version reads 1, 0, 7.
            IntRange                intRange  = new IntRange(1, dataStream.readInt());

            Collection destination = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault((Iterable) intRange, 10));

            Iterator iterator = ((Iterable) intRange).iterator();
            // The range value is discarded, so the loop only counts the reads.
            while (iterator.hasNext()) {
                ((IntIterator) iterator).nextInt();
                ((Collection) destination).add(dataStream.readInt());
            }

            int[] objects    = CollectionsKt___CollectionsKt.toIntArray(destination);
            int[] copyObjects    = Arrays.copyOf(objects, objects.length);
            return new SemanticVersion(copyObjects);
        }
    }
}
