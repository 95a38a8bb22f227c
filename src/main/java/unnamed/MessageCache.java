/*
 * Collects one session's ECG packets in memory and writes them in batches of serialized objects to
 * a per-session directory. Packets added to buffer go to the MessageSink as they arrive. add and
 * flush are synchronized on the cache, so batches are written one at a time.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ECG packets of one recording on disk, so a read-out broken off goes on where it
 * stopped: new packets are written in files of 100; packets read back go to the sink.
 */
public class MessageCache {
    public static final int FILE_PACKETS = 100;

    public final File directory;
    private final List<EcgPacket> pending = new ArrayList<>();
    private int files;

    /** The packets read back from disk; each is handed to the sink as it is added. */
    public final List<EcgPacket> buffer;

    public MessageCache(long sessionId, final MessageSink sink) {
        // One directory per session id, named "Ecg" followed by the id; the mkdirs result is not
        // checked.
        directory = EcgManager2.getInstance().getUnecgFile("Ecg" + sessionId);
        directory.mkdirs();
        // Only add(E) is overridden, so addAll or add(index, E) store packets without passing them
        // to the sink.
        buffer = new ArrayList<EcgPacket>() {
            @Override
            public boolean add(EcgPacket packet) {
                sink.add(packet);
                return super.add(packet);
            }
        };
    }

    public synchronized void add(EcgPacket packet) {
        pending.add(packet);
        // The 100th pending packet triggers a write of the whole batch.
        if (pending.size() >= FILE_PACKETS) {
            flush();
        }
    }

    /**
     * Fewer than 100 pending packets reach disk only when a caller invokes flush; an empty queue
     * writes no file.
     */
    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        // The counter keeps names distinct when two batches fall in the same millisecond, for
        // example "<ms>_0" and "<ms>_1"; it advances even if the write fails.
        File file = new File(directory, System.currentTimeMillis() + "_" + (files++));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            for (EcgPacket packet : pending) {
                out.writeObject(packet);
            }
            // Cleared only after every packet is written; on failure the batch stays pending, and
            // the next add flushes it again.
            pending.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
