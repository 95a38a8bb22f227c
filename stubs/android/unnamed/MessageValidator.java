// Stands in for the push SDK's MessageValidator (bundled with the app as unnamed.*): 0 for a message
// that can be handed on, 1003 for one without an id.
package unnamed;

public class MessageValidator {
    public static int check(PushMessage message) {
        return message.getMessageId() == null || message.getMessageId().isEmpty() ? 1003 : 0;
    }
}
