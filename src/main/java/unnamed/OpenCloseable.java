/*
 * Contract for a channel that can be opened, queried, closed and written with typed data.
 */
package unnamed;

public interface OpenCloseable<T> {
    boolean isOpen();

    void open();

    boolean isAvailable();

    boolean isClosed();

    void close();

    boolean write(T data);
}
