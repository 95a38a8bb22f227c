/*
 * Stand-in for the ZH bracelet SDK's RawMessage (com.zjw.zhbraceletsdk), renamed into unnamed in this
 * code: a message shown on the bracelet. Only PacketCodec reads it, and its stand-in encodes nothing, so it carries no fields.
 */
package unnamed;

public class RawMessage {
}
