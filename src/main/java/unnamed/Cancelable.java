/*
 * Single-method contract for an operation that can be called off.
 */
package unnamed;

/**
 * A pending operation that can be dropped without calling back.
 */
public interface Cancelable {
    void cancel();
}
