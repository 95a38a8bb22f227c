/*
 * Provides a value through getValue and tells through isInitialized whether that value is set up.
 */
package unnamed;

public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
