/*
 * Keeps an open or closed flag in an atomic reference and fires an "open" property change to
 * registered listeners when the flag actually flips. Both open and close go through setState,
 * which switches only from the opposite state, so a repeated open or close changes nothing and
 * fires nothing. Because the switch is a compare-and-set, two threads racing to open see only one
 * of them succeed and notify. Subclasses supply availability and writing.
 */
package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ObservableOpenState<T> implements OpenCloseable<T> {
    public static final String PROPERTY_NAME = "open";
    public final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.CLOSED);

    /**
     * Two-state enum whose next returns the other state; setState uses it as the state a change
     * must start from.
     */
    public enum ConnectionState {
        CLOSED {
            @Override
            public ConnectionState next() {
                return ConnectionState.OPEN;
            }
        },
        OPEN {
            @Override
            public ConnectionState next() {
                return ConnectionState.CLOSED;
            }
        };

        public abstract ConnectionState next();

        private ConnectionState() {
        }
    }

    public static boolean isOpenState(ConnectionState connectionState) {
        return connectionState == ConnectionState.OPEN;
    }

    public void addListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    // switches only from the opposite state, so listeners are notified once per change
    public void setState(ConnectionState connectionState) {
        if (this.state.compareAndSet(connectionState.next(), connectionState)) {
            // Old and new values are booleans derived from the target, so they always differ; e.g.
            // opening fires false then true.
            this.changeSupport.firePropertyChange(PROPERTY_NAME, !isOpenState(connectionState), isOpenState(connectionState));
        }
    }

    @Override
    public abstract boolean isAvailable();

    @Override
    public void close() {
        setState(ConnectionState.CLOSED);
    }

    @Override
    public boolean isClosed() {
        return !isOpen();
    }

    @Override
    public boolean isOpen() {
        return isOpenState(this.state.get());
    }

    @Override
    public void open() {
        setState(ConnectionState.OPEN);
    }

    public void removeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public abstract boolean write(T data);
}
