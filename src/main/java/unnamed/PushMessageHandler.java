/*
 * Handles push message payloads. handle reads the stored registration state and either reports a
 * result code and stops, or forwards a payload to the app through PayloadSender. handleMessage
 * sorts the message's item strings into tags and aliases by prefix, applies them through
 * PushManager, binds the message id with a timeout and submits a task per kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PushMessageHandler extends PayloadHandler {
    public PushMessageHandler(Payload payload) {
        super(payload);
    }

    @Override
    public final void handle(Payload payload) {
        // The payload must be a PushMessage, since any other type fails this cast with
        // ClassCastException.
        final PushMessage pushMessage = (PushMessage) payload;
        final RegistrationState regSt = RegistrationStore.load(context);
        if (regSt == null) {
            // 没有注册信息
            PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), 1005);
        } else {
            String appId = regSt.getAppId();
            // For an unregistered app, code 1004 is reported but the method carries on: the
            // payload is swapped for an UnregisterPayload, and that is what gets sent to appId
            // below.
            if (regSt.isUnregistered()) {
                // 应用已经注销
                PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), 1004);
                payload = new UnregisterPayload();
            } else {
                // A non-zero code from MessageValidator is reported and the message is dropped. A
                // code of 0 lets the original payload through to send.
                int errCode = MessageValidator.check(pushMessage);
                if (errCode != 0) {
                    PushManager.getInstance().reportMessageResult(pushMessage.getMessageId(), errCode);
                    return;
                }
            }
            PayloadSender.send(context, appId, payload);
        }
    }

    /**
     * Binds the message's tags ("tag/...") and aliases ("ali/...") and runs the tasks that report them.
     */
    public final void handleMessage(Payload payload) {
        PushMessage message = (PushMessage) payload;
        List<String> list = message.getItems();
        List<String> list2 = message.getExtraItems();
        List<String> tags = new ArrayList<>();
        List<String> ali = new ArrayList<>();
        List<String> tags2 = new ArrayList<>();
        List<String> ali2 = new ArrayList<>();
        int timeout = message.getTimeout();
        String taskId = message.getMessageId();

        // Items matching neither prefix are ignored. replace strips every occurrence of the
        // prefix, not only the leading one, so "tag/a/tag/b" becomes "a/b".
        if (list != null) {
            for (String s : list) {
                if (s.startsWith("ali/")) {
                    ali.add(s.replace("ali/", ""));
                } else if (s.startsWith("tag/")) {
                    tags.add(s.replace("tag/", ""));
                }
            }
        }

        // The extra items are parsed the same way into the separate lists ali2 and tags2.
        if (list2 != null) {
            for (String s : list2) {
                if (s.startsWith("ali/")) {
                    ali2.add(s.replace("ali/", ""));
                } else if (s.startsWith("tag/")) {
                    tags2.add(s.replace("tag/", ""));
                }
            }
        }

        // 处理标签
        if (tags.size() > 0 || tags2.size() > 0) {
            // Only tags from the first list reach addTags. tags2 affects only the bind timeout and
            // PushTagTask.
            if (tags.size() > 0) {
                PushManager.getInstance().addTags(tags);
            }
            // The timeout is 10000 when there are extra tags, otherwise the message's own timeout.
            PushManager.getInstance().bind(message.getMessageId(),
                    tags2.size() > 0 ? 10000 : timeout);
            TaskRunner.submit(new PushTagTask(this, timeout, tags, tags2, taskId));
        }

        // 处理别名
        if (ali.size() > 0 || ali2.size() > 0) {
            if (ali.size() > 0) {
                // Only the first alias is set here; all alias lists are passed on to
                // PushAliasTask. If both tags and aliases are present, bind runs twice for the
                // same message id.
                PushManager.getInstance().setAlias(ali.get(0));
            }
            PushManager.getInstance().bind(message.getMessageId(), timeout);
            TaskRunner.submit(new PushAliasTask(this, timeout, ali, ali2, taskId));
        }
    }
}
