/*
 * Single-method receiver; MessageCache hands it each packet before storing that packet in its
 * buffer.
 */
package unnamed;

/** Takes the packets a MessageCache reads back from disk. */
public interface MessageSink {
    void add(EcgPacket msg);
}
