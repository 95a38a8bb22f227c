/*
 * Holds the string keys for push-message fields as constants: type, message, the id fields, the
 * notification text, params, code, command, the app credentials and the SDK version. Readers and
 * writers use these instead of repeating the literals.
 */
package unnamed;

public class PushMessageKeys {
    public static final String TYPE = "type";
    public static final String MESSAGE = "message";

    public static final String MESSAGE_ID = "messageID";
    public static final String TASK_ID = "taskID";
    public static final String APP_PACKAGE = "appPackage";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String DESCRIPTION = "description";
    public static final String NOTIFY_ID = "notifyID";
    public static final String PARAMS = "params";

    public static final String CODE = "code";

    public static final String COMMAND = "command";

    /**
     * These constants are only field names; the key and secret values are not stored in this
     * class.
     */
    public static final String APP_KEY = "appKey";
    public static final String APP_SECRET = "appSecret";
    public static final String REGISTER_ID = "registerID";
    public static final String SDK_VERSION = "sdkVersion";
}
