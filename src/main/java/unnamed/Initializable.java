/*
 * Reports whether a component is ready, both as a flag and as a detailed InitializationState.
 */
package unnamed;

public interface Initializable {
    boolean isInitialized();

    InitializationState getInitializationState();
}
