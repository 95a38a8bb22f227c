package unnamed;

public interface SourceProvider2 {
    /**
     * Has a single method, so a lambda can implement it.
     */
    CompletableSource source();
}
