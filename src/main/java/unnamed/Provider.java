package unnamed;

/**
 * Supplies the observable source that emits values of T.
 */
public interface Provider<T> {
    ObservableSource2<T> getObservable();
}
