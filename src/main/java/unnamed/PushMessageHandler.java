package unnamed;

public final class PushMessageHandler extends PayloadHandler {
    public PushMessageHandler(Payload payload) {
        super(payload);
    }

    @Override
    public final void handle(Payload payload) {
        final PushMessage pushMessage = (PushMessage) payload;
        final RegistrationState regSt = RegistrationStore.load(context);
        // Without stored registration, the message is reported with 1005 and nothing is sent.
        if (regSt == null) {
            // 没有注册信息
            PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), 1005);
        } else {
            String appId = regSt.getAppId();
            if (regSt.isUnregistered()) {
                // 应用已经注销
                PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), 1004);
                // For an unregistered app, the unregister payload is sent in place of the message.
                payload = new UnregisterPayload();
            } else {
                int errCode = MessageValidator.check(pushMessage);
                // A nonzero code is reported as the result and the message is dropped unsent.
                if (errCode != 0) {
                    PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), errCode);
                    return;
                }
            }
            PayloadSender.send(context, appId, payload);
        }
    }
}
