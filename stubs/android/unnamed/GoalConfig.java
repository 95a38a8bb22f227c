/*
 * Stand-in for the ZH bracelet SDK's GoalConfig (com.zjw.zhbraceletsdk), renamed into unnamed in this
 * code: the goal setting sent to the bracelet. Only PacketCodec reads it, and its stand-in encodes nothing, so it carries no fields.
 */
package unnamed;

public class GoalConfig {
}
