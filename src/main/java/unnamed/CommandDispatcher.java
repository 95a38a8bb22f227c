/*
 * Adds a shared packet counter to the session queue. The first nextSeq returns 1, and values wrap
 * to negative past Integer.MAX_VALUE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ECG patch's command queue (see Bp5sSession); it also numbers the incoming packets, so a
 * session can tell the order they arrived in.
 */
public class CommandDispatcher extends Bp5sSession {

    public final AtomicInteger seq = new AtomicInteger();

    public int nextSeq() {
        return seq.incrementAndGet();
    }
}
