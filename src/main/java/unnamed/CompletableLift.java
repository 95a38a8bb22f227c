/*
 * Completable that wraps each incoming observer with the operator, then subscribes the wrapped
 * observer to the source.
 */
package unnamed;

public final class CompletableLift extends Completable {
    public final CompletableSource source;
    public final CompletableOperator operator;

    public CompletableLift(CompletableSource completableSource, CompletableOperator completableOperator) {
        this.source = completableSource;
        this.operator = completableOperator;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        try {
            CompletableObserver observer = this.operator.apply(completableObserver);
            this.source.subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            RxPlugins.throwIfFatal(th);
            RxJavaPlugins.onError(th);
        }
    }
}
