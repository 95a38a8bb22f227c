/*
 * Tracks one read-out as three counts: size is the number of packets expected, offset is the
 * number already stored when the read began, and progress is the number received so far.
 * Completion, percent and the count of new packets are all derived from these counts.
 */
package unnamed;

/** Progress of one read-out of the recorder: how many of its packets have arrived. */
public class EcgSession {
    public final int size;
    public int offset;
    public int progress;

    public EcgSession(int size) {
        this.size = size;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isComplete() {
        // Uses >= rather than ==, so a progress that overshoots size still counts as complete.
        return progress >= size;
    }

    /** Percent received. */
    public int getChannel() {
        // An empty session reports 100 instead of dividing by zero. Otherwise the result is
        // integer division capped at 100: size 40 with progress 30 gives 3000 / 40 = 75.
        return size == 0 ? 100 : Math.min(100, progress * 100 / size);
    }

    public String getDeviceId() {
        // Not stored in the session: each call reads whatever MAC the EcgManager2 singleton holds
        // at that moment.
        return EcgManager2.getInstance().getMac();
    }

    public int getSize() {
        return size;
    }

    /** Packets received in this session, beyond those already on disk when it began. */
    public int getPayload() {
        // For example, offset 10 and progress 25 give 15. A progress set below offset gives a
        // negative count.
        return progress - offset;
    }
}
