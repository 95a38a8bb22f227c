/*
 * Redeclares RxJava's Consumer.accept, so implementations can be used wherever that Consumer is
 * expected.
 */
package unnamed;

public interface Consumer2<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T value) throws Exception;
}
