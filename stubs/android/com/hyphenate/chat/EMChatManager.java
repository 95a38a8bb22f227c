/*
 * Stand-in for the Easemob/Hyphenate chat SDK (com.hyphenate.chat): the conversations held on
 * this device and the listeners told about incoming messages. There is no chat server, so
 * messages only arrive through receiveMessages.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    /** The conversations live in memory here, so there is nothing more to load. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Files an outgoing message under its peer's conversation. There is no server to carry it,
     * so it counts as delivered once kept here.
     */
    public void sendMessage(EMMessage message) {
        synchronized (this) {
            getConversation(message.getTo(), true).appendMessage(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
    }

    /** Files incoming messages under their senders' conversations and tells the listeners. */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessageListener> listeners;
        synchronized (this) {
            for (EMMessage message : messages) {
                getConversation(message.getFrom(), true).appendMessage(message);
            }
            listeners = new ArrayList<>(messageListeners);
        }
        List<EMMessage> received = Collections.unmodifiableList(new ArrayList<>(messages));
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}
