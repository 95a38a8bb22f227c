/*
 * Static helpers that turn an event or value into one message through MessageFactory and hand it
 * to DeviceStoreWriter. No state is kept here, so each call builds and sends its message on its
 * own. The two fixed-text helpers go through sendMessage. sendRequest builds with RequestBuilder
 * and passes a listener for a reply instead of making a one-way send.
 */
package unnamed;

public class ErrorNotifier {

    /**
     * Uses the same generic sendMessage path as sendNotFindDevice and differs only in the fixed
     * text.
     */
    public static void sendConnectFailed() {
        sendMessage("connect_failed");
    }

    public static void sendHandleError(long j) {
        DeviceStoreWriter.send(MessageFactory.buildHandleError(j));
    }

    public static void sendHandleMessage(long j, String str) {
        DeviceStoreWriter.send(MessageFactory.buildHandleMessage(j, str));
    }

    public static void sendHandleDetail(long j, String str, String str2, String str3) {
        DeviceStoreWriter.send(MessageFactory.buildHandleDetail(j, str, str2, str3));
    }

    public static void sendMessage(String str) {
        DeviceStoreWriter.send(MessageFactory.buildMessage(str));
    }

    public static void sendPair(String str, String str2) {
        DeviceStoreWriter.send(MessageFactory.buildPair(str, str2));
    }

    /**
     * The only helper that waits for a reply: the built request and the listener go to
     * DeviceStoreWriter.sendRequest rather than send.
     */
    public static void sendRequest(String str, String str2, ResponseListener listnener) {
        DeviceStoreWriter.sendRequest(RequestBuilder.build(str, str2), listnener);
    }

    public static void sendFlag(boolean z) {
        DeviceStoreWriter.send(MessageFactory.buildFlag(z));
    }

    public static void sendNotFindDevice() {
        sendMessage("not_find_device");
    }

    public static void sendText(String str) {
        DeviceStoreWriter.send(MessageFactory.buildText(str));
    }

    public static void sendEmpty() {
        DeviceStoreWriter.send(MessageFactory.buildEmpty());
    }

    public static void sendKey(String str) {
        DeviceStoreWriter.send(MessageFactory.buildKey(str));
    }

    /**
     * The writer is reset before the reset message is built and sent, so the message goes out
     * after the reset instead of being affected by it.
     */
    public static void sendAndReset() {
        DeviceStoreWriter.reset();
        DeviceStoreWriter.send(MessageFactory.buildResetMessage());
    }

    public static void sendStatus(String str) {
        DeviceStoreWriter.send(MessageFactory.buildStatus(str));
    }

    public static void sendDefault() {
        DeviceStoreWriter.send(MessageFactory.buildDefault());
    }

    public static void sendInfo(String str) {
        DeviceStoreWriter.send(MessageFactory.buildInfo(str));
    }

    public static void sendWarning(String str) {
        DeviceStoreWriter.send(MessageFactory.buildWarning(str));
    }

    public static void sendError(String str) {
        DeviceStoreWriter.send(MessageFactory.buildError(str));
    }

    public static void sendNotice(String str) {
        DeviceStoreWriter.send(MessageFactory.buildNotice(str));
    }

    public static void sendHint(String str) {
        DeviceStoreWriter.send(MessageFactory.buildHint(str));
    }

    public static void sendTip(String str) {
        DeviceStoreWriter.send(MessageFactory.buildTip(str));
    }
}
