/*
 * Static factory methods that build FileAcceptor instances, plus helpers that run one acceptor
 * over arrays or iterables of files. The array and iterable helpers all validate input in the same
 * way: a null acceptor or null element throws IllegalArgumentException, while a null array or null
 * iterable yields an empty result. filterInto does the work for the list and set variants, and
 * filterArray does it for the array-based ones. CVS_FILTER and SVN_FILTER are built once in the
 * static initializer from the same combinators that callers use.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileFilters {
    public static final FileAcceptor CVS_FILTER;
    public static final FileAcceptor SVN_FILTER;

    public static FileAcceptor nullSafeFilter(FileAcceptor fileAcceptor) {
        // A null argument returns the shared FileOnlyFilter.FILE_FILTER itself; otherwise both
        // filters are joined in a new AndFileFilter.
        return fileAcceptor == null ? FileOnlyFilter.FILE_FILTER : new AndFileFilter(FileOnlyFilter.FILE_FILTER, fileAcceptor);
    }

    public static FileAcceptor exceptSvnFilter(FileAcceptor fileAcceptor) {
        // A null argument returns SVN_FILTER alone; otherwise both must accept, through combine.
        return fileAcceptor == null ? SVN_FILTER : combine(fileAcceptor, SVN_FILTER);
    }

    public static FileAcceptor nameFilter(String str) {
        return new NameFileFilter(str);
    }

    public static FileAcceptor nameFilter(String str, IOCase iOCase) {
        return new NameFileFilter(str, iOCase);
    }

    public static FileAcceptor notFilter(FileAcceptor fileAcceptor) {
        return new NotFileFilter(fileAcceptor);
    }

    public static FileAcceptor allOf(FileAcceptor... fileAcceptorArr) {
        // Joins the given filters with OrFileFilter, after toList has rejected a null array or
        // null element.
        return new OrFileFilter(toList(fileAcceptorArr));
    }

    @Deprecated
    public static FileAcceptor allOfPair(FileAcceptor fileAcceptor, FileAcceptor fileAcceptor2) {
        return new OrFileFilter(fileAcceptor, fileAcceptor2);
    }

    public static FileAcceptor wildcardFilter(String str) {
        return new WildcardFileFilter(str);
    }

    public static FileAcceptor wildcardFilter(String str, IOCase iOCase) {
        return new WildcardFileFilter(str, iOCase);
    }

    public static FileAcceptor sizeFilter(long j) {
        return new SizeFileFilter(j);
    }

    public static FileAcceptor sizeFilter(long j, boolean z) {
        return new SizeFileFilter(j, z);
    }

    public static FileAcceptor sizeRangeFilter(long j, long j2) {
        // The lower bound uses a SizeFileFilter flagged true and the upper bound one flagged false
        // at j2 + 1; a range of 10 to 20 becomes filters at 10 and 21.
        return new AndFileFilter(new SizeFileFilter(j, true), new SizeFileFilter(1 + j2, false));
    }

    public static FileAcceptor prefixFilter(String str) {
        return new PrefixFileFilter(str);
    }

    public static FileAcceptor prefixFilter(String str, IOCase iOCase) {
        return new PrefixFileFilter(str, iOCase);
    }

    /**
     * Copies the varargs into a new ArrayList, failing on the first null. For example, a null in
     * position 2 throws "The filter[2] is null", and an empty array returns an empty list.
     */
    public static List<FileAcceptor> toList(FileAcceptor... fileAcceptorArr) {
        if (fileAcceptorArr == null) {
            throw new IllegalArgumentException("The filters must not be null");
        }
        ArrayList arrayList = new ArrayList(fileAcceptorArr.length);
        for (int i = 0; i < fileAcceptorArr.length; i++) {
            if (fileAcceptorArr[i] == null) {
                throw new IllegalArgumentException("The filter[" + i + "] is null");
            }
            arrayList.add(fileAcceptorArr[i]);
        }
        return arrayList;
    }

    public static FileAcceptor emptyFilter() {
        return TrueFileFilter.INSTANCE;
    }

    public static FileAcceptor ageFilter(long j) {
        return new AgeFileFilter(j);
    }

    public static FileAcceptor ageFilter(long j, boolean z) {
        return new AgeFileFilter(j, z);
    }

    public static FileAcceptor ageFilter(File file) {
        return new AgeFileFilter(file);
    }

    public static FileAcceptor ageFilter(File file, boolean z) {
        return new AgeFileFilter(file, z);
    }

    public static FileAcceptor ageFilter(Date date) {
        return new AgeFileFilter(date);
    }

    public static FileAcceptor ageFilter(Date date, boolean z) {
        return new AgeFileFilter(date, z);
    }

    public static FileAcceptor combine(FileAcceptor... fileAcceptorArr) {
        // Joins the given filters with AndFileFilter after the same null checks as toList.
        return new AndFileFilter(toList(fileAcceptorArr));
    }

    @Deprecated
    public static FileAcceptor combinePair(FileAcceptor fileAcceptor, FileAcceptor fileAcceptor2) {
        return new AndFileFilter(fileAcceptor, fileAcceptor2);
    }

    public static FileAcceptor delegateFilter(FileFilter fileFilter) {
        return new DelegateFileFilter(fileFilter);
    }

    public static FileAcceptor delegateFilter(FilenameFilter filenameFilter) {
        return new DelegateFileFilter(filenameFilter);
    }

    public static FileAcceptor alwaysTrue() {
        return AlwaysTrueFilter.INSTANCE;
    }

    public static FileAcceptor hiddenFilter() {
        return HiddenFileFilter.INSTANCE;
    }

    public static FileAcceptor falseFilter() {
        return FileOnlyFilter.FILE_FILTER;
    }

    /**
     * Adds accepted files to t in iteration order and returns the same collection. Files added
     * before a null element is reached stay in t when the exception is thrown.
     */
    public static <T extends Collection<File>> T filterInto(FileAcceptor fileAcceptor, Iterable<File> iterable, T t) {
        if (fileAcceptor == null) {
            throw new IllegalArgumentException("file filter is null");
        }
        if (iterable != null) {
            for (File file : iterable) {
                if (file == null) {
                    throw new IllegalArgumentException("file collection contains null");
                }
                if (fileAcceptor.accept(file)) {
                    t.add(file);
                }
            }
        }
        return t;
    }

    public static File[] filterToArray(FileAcceptor fileAcceptor, Iterable<File> iterable) {
        // Both filterToArray and filterArray return EmptyFiles.EMPTY_FILE_ARRAY when nothing is
        // accepted, because toArray reuses a zero-length argument in that case.
        return (File[]) filterList(fileAcceptor, iterable).toArray(EmptyFiles.EMPTY_FILE_ARRAY);
    }

    public static File[] filterArray(FileAcceptor fileAcceptor, File... fileArr) {
        if (fileAcceptor == null) {
            throw new IllegalArgumentException("file filter is null");
        }
        if (fileArr == null) {
            return EmptyFiles.EMPTY_FILE_ARRAY;
        }
        ArrayList arrayList = new ArrayList();
        for (File file : fileArr) {
            if (file == null) {
                throw new IllegalArgumentException("file array contains null");
            }
            if (fileAcceptor.accept(file)) {
                arrayList.add(file);
            }
        }
        return (File[]) arrayList.toArray(EmptyFiles.EMPTY_FILE_ARRAY);
    }

    public static List<File> filterList(FileAcceptor fileAcceptor, Iterable<File> iterable) {
        return (List) filterInto(fileAcceptor, iterable, new ArrayList());
    }

    public static List<File> filterAsList(FileAcceptor fileAcceptor, File... fileArr) {
        // Arrays.asList gives a fixed-size list backed by the filtered array, so add or remove on
        // it throws UnsupportedOperationException.
        return Arrays.asList(filterArray(fileAcceptor, fileArr));
    }

    public static Set<File> filterSet(FileAcceptor fileAcceptor, Iterable<File> iterable) {
        // The HashSet keeps one copy of files that are equal, and does not keep the input order.
        return (Set) filterInto(fileAcceptor, iterable, new HashSet());
    }

    public static Set<File> filterSetArray(FileAcceptor fileAcceptor, File... fileArr) {
        return new HashSet(Arrays.asList(filterArray(fileAcceptor, fileArr)));
    }

    public static FileAcceptor contentFilter(String str) {
        return new ContentFileFilter(str);
    }

    public static FileAcceptor contentFilter(String str, long j) {
        return new ContentFileFilter(str, j);
    }

    public static FileAcceptor contentFilter(byte[] bArr) {
        return new ContentFileFilter(bArr);
    }

    public static FileAcceptor contentFilter(byte[] bArr, long j) {
        return new ContentFileFilter(bArr, j);
    }

    public static FileAcceptor exceptCvsFilter(FileAcceptor fileAcceptor) {
        return fileAcceptor == null ? CVS_FILTER : combine(fileAcceptor, CVS_FILTER);
    }

    public static FileAcceptor notHiddenFilter(FileAcceptor fileAcceptor) {
        // A null argument returns AlwaysTrueFilter.INSTANCE; otherwise it is combined with that
        // instance in an AndFileFilter.
        return fileAcceptor == null ? AlwaysTrueFilter.INSTANCE : new AndFileFilter(AlwaysTrueFilter.INSTANCE, fileAcceptor);
    }

    static {
        // Each exclusion filter negates the combination of AlwaysTrueFilter.INSTANCE and an exact
        // name filter, so files named CVS, or .svn on the following lines, are rejected.
        FileAcceptor andNot = combine(alwaysTrue(), nameFilter("CVS"));
        CVS_FILTER = notFilter(andNot);
        andNot = combine(alwaysTrue(), nameFilter(".svn"));
        SVN_FILTER = notFilter(andNot);
    }
}
