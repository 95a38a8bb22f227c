/*
 * Counts the items a Flowable emits and reports the total once as a Single. subscribeActual wraps
 * the observer in a CountSubscriber, which requests every item, increments on each one and sends
 * the count when the source completes. fuseToFlowable offers the same count as a Flowable through
 * FlowableCount.
 */
package unnamed;

public final class CountingObservable<T> extends Single<Long> implements FuseToFlowable<Long> {
   public final Flowable<T> source;

   public CountingObservable(Flowable<T> source) {
      this.source = source;
   }

   @Override
   public void subscribeActual(SingleObserver<? super Long> observer) {
      this.source.subscribe(new CountingObservable.CountSubscriber(observer));
   }

   @Override
   public Flowable<Long> fuseToFlowable() {
      return RxJavaPlugins.onAssembly(new FlowableCount<>(this.source));
   }

   public static final class CountSubscriber implements FlowableSubscriber<Object>, Disposable {
      public Subscription subscription;
      public long count;
      public final SingleObserver<? super Long> downstream;

      public CountSubscriber(SingleObserver<? super Long> downstream) {
         this.downstream = downstream;
      }

      @Override
      public void dispose() {
         // Cancels upstream, then marks the subscription as cancelled so isDisposed becomes true.
         this.subscription.cancel();
         this.subscription = SubscriptionHelper.CANCELLED;
      }

      @Override
      public boolean isDisposed() {
         return this.subscription == SubscriptionHelper.CANCELLED;
      }

      @Override
      public void onComplete() {
         // Marked as cancelled before the count goes downstream, so isDisposed is already true
         // inside onSuccess.
         this.subscription = SubscriptionHelper.CANCELLED;
         this.downstream.onSuccess(this.count);
      }

      @Override
      public void onError(Throwable e) {
         this.subscription = SubscriptionHelper.CANCELLED;
         this.downstream.onError(e);
      }

      @Override
      public void onNext(Object item) {
         // Items are only counted, never stored or forwarded.
         ++this.count;
      }

      @Override
      public void onSubscribe(Subscription s) {
         // validate rejects a second subscription, so only the first is kept and given a request.
         if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;
            this.downstream.onSubscribe(this);
            // Requests without limit so every item arrives to be counted. An empty source
            // completes with a count of 0.
            s.request(Long.MAX_VALUE);
         }

      }
   }
}
