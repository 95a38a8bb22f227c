/*
 * IOException wrapper carrying a serializable tag, so code holding a general Throwable can tell
 * whether it came from a given source and unwrap it. hasTaggedException matches by tag equality,
 * and throwCauseIfTaggedWith uses it to rethrow the original IOException on a match.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * An exception that wraps an IOException and is tagged with an arbitrary
 * serializable object.
 */
public class TaggedIoException extends CausedIoException {
    public static final long serialVersionUID = -6994123481142850163L;
    public final Serializable tag;

    public TaggedIoException(IOException th, Serializable serializable) {
        super(th.getMessage(), th);
        this.tag = serializable;
    }

    /**
     * equals is called on obj, so a null tag simply fails to match, and a null obj always yields
     * false.
     */
    public static boolean hasTaggedException(Throwable throwable, Object obj) {
        return obj != null && (throwable instanceof TaggedIoException) && obj.equals(((TaggedIoException) throwable).tag);
    }

    /**
     * Returns normally when the tag does not match, leaving the caller to handle the throwable
     * another way.
     */
    public static void throwCauseIfTaggedWith(Throwable exception, Object obj) throws IOException {
        if (hasTaggedException(exception, obj)) {
            throw ((TaggedIoException) exception).getCause();
        }
    }

    @Override // java.lang.Throwable
    public synchronized IOException getCause() {
        return (IOException) super.getCause();
    }

    public Serializable getTag() {
        return this.tag;
    }
}
