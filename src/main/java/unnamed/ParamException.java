/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

/**
 * Thrown when an SDK call gets missing or invalid arguments and has no callback to report to.
 */
public class ParamException extends RuntimeException {
    public ParamException(String message) {
        super(message);
    }
}
