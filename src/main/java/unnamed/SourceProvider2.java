/*
 * Supplies an RxJava CompletableSource on request through its single method.
 */
package unnamed;

import io.reactivex.CompletableSource;

public interface SourceProvider2 {
    CompletableSource source();
}
