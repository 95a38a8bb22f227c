// Stands in for the push SDK's PushMessage (bundled with the app as unnamed.*): a pass-through message
// with its id, content, target items ("tag/...", "ali/...") and timeout.
package unnamed;

import android.content.Intent;

import java.util.List;

public class PushMessage extends Payload {
    private final String messageId;
    private final String content;
    private final List<String> items;
    private final List<String> extraItems;
    private final int timeout;

    public PushMessage(String messageId, String content, List<String> items, List<String> extraItems, int timeout) {
        this.messageId = messageId;
        this.content = content;
        this.items = items;
        this.extraItems = extraItems;
        this.timeout = timeout;
    }

    public String getMessageId() {
        return messageId;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getExtraItems() {
        return extraItems;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public void writeTo(Intent intent) {
        intent.putExtra(PushMessageKeys.TYPE, PushMessageKeys.MESSAGE)
                .putExtra(PushMessageKeys.MESSAGE_ID, messageId)
                .putExtra(PushMessageKeys.CONTENT, content);
    }
}
