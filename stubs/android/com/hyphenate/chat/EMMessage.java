/*
 * Stand-in for the Easemob/Hyphenate chat SDK (com.hyphenate.chat): one chat message with its
 * text, time, direction and send status.
 */
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final String from;
    private final String to;
    private final String text;
    private final Direct direct;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;

    public EMMessage(String from, String to, String text, Direct direct) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the signed-in user to username, not yet sent. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, Direct.SEND);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The text is read straight from the message in this stub, while the Hyphenate SDK keeps a
     * text message's content in its EMTextMessageBody.
     */
    public String getText() {
        return text;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
