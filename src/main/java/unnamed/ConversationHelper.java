/*
 * Builds a new list of the chat SDK's conversations that hold at least one message, ordered so the
 * one whose last message is newest comes first.
 */
package unnamed;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat conversations that hold messages, newest last message first.
 */
public final class ConversationHelper {

    public static List<EMConversation> loadConversations() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() != 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are swapped for descending order: last messages at 200 and 100 put
                // the 200 conversation first; the sort is stable, so equal times keep the map's
                // order.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return conversations;
    }
}
