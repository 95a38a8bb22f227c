/*
 * Checked exception that carries a context of key-value entries and folds that context into its
 * message. Every constructor sets the final context field to a non-null holder: a new
 * DefaultContextHolder unless a non-null holder is passed to the three-argument form. All
 * ContextHolder methods delegate to that holder. getMessage runs the superclass message through
 * the holder's formatMessage, while getBaseMessage returns it unformatted.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class ContextualException extends Exception implements ContextHolder {
    public static final long serialVersionUID = 20110706L;
    public final ContextHolder context;

    public ContextualException() {
        super();
        this.context = new DefaultContextHolder();
    }

    public ContextualException(String message) {
        super(message);
        this.context = new DefaultContextHolder();
    }

    public ContextualException(String message, Throwable cause) {
        super(message, cause);
        this.context = new DefaultContextHolder();
    }

    public ContextualException(Throwable cause) {
        super(cause);
        this.context = new DefaultContextHolder();
    }

    public ContextualException(String message, Throwable cause, ContextHolder context) {
        super(message, cause);
        // A null argument falls back to a fresh holder, so the delegating methods below never
        // dereference null.
        this.context = context == null ? new DefaultContextHolder() : context;
    }

    @Override
    public String getMessage() {
        // Formatting is done on each call, so context values added after construction still appear
        // in the message.
        return formatMessage(super.getMessage());
    }

    public String getBaseMessage() {
        return super.getMessage();
    }

    @Override
    public Set<String> contextKeys() {
        return context.contextKeys();
    }

    @Override
    public List<ContextEntry<String, Object>> contextEntries() {
        return context.contextEntries();
    }

    @Override
    public String formatMessage(String baseMessage) {
        return context.formatMessage(baseMessage);
    }

    @Override
    public Object getContextValue(String key) {
        return context.getContextValue(key);
    }

    @Override
    public List<Object> getContextValues(String key) {
        return context.getContextValues(key);
    }

    @Override
    public ContextualException addContextValue(String key, Object value) {
        context.addContextValue(key, value);
        // Returns the exception rather than the holder so that calls can be chained before it is
        // thrown.
        return this;
    }

    @Override
    public ContextualException setContextValue(String key, Object value) {
        context.setContextValue(key, value);
        // Unlike addContextValue, this goes through the holder's set operation; how existing
        // entries for the key are treated is up to the holder.
        return this;
    }
}
