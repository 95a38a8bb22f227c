/*
 * A CompileException subclass whose constructor only passes the message to its superclass.
 */
package unnamed;

public class MessageException extends CompileException {
    public MessageException(String message) {
        super(message);
    }
}
