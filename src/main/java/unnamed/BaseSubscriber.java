package unnamed;

public abstract class BaseSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {
  public final Subscriber<? super R> downstream;

  public Subscription upstream;

  public QueueSubscription<T> queue;

  public boolean done;

  public int sourceMode;

  public BaseSubscriber(Subscriber<? super R> actual) {
    this.downstream = actual;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void onSubscribe(Subscription s) {
    // validate rejects a second subscription, so fields are set only once.
    if (SubscriptionHelper.validate(this.upstream, s)) {
      this.upstream = s;
      if (s instanceof QueueSubscription) {
        this.queue = (QueueSubscription<T>) s;
      }

      // If canStart returns false the downstream is never given a subscription.
      if (canStart()) {

        downstream.onSubscribe(this);

        afterSubscribe();
      }
    }
  }

  /**
   * Called before the downstream's onSubscribe is called with this class.
   * @return true if the subscription can proceed
   */
  public boolean canStart() {
    return true;
  }

  /**
   * Called after the downstream's onSubscribe has been called with this class.
   */
  public void afterSubscribe() {
    // default is no-op
  }

  @Override
  public void onError(Throwable t) {
    // Errors after termination go to the global RxPlugins handler instead of being dropped.
    if (done) {
      RxPlugins.onError(t);
      return;
    }
    done = true;
    downstream.onError(t);
  }

  @Override
  public void onComplete() {
    if (done) {
      return;
    }
    done = true;
    downstream.onComplete();
  }

  /**
   * Fail with the given Throwable.
   * <p>It rethrows fatal errors, cancels the upstream, then forwards the error to onError().
   * @param t the throwable to signal
   */
  public final void fail(Throwable t) {
    // Fatal errors are rethrown before cancelling, so they are never turned into onError.
    Exceptions.throwIfFatal(t);
    upstream.cancel();
    onError(t);
  }

  /**
   * If the upstream is a fuseable source, try to enable fusion with
   * the given requested fusion mode. Nothing is attempted when bit 4 of the mode is set.
   * @param requestedMode the mode requested
   * @return the established mode or 0 if failed
   */
  public final int requestUpstreamFusion(int requestedMode) {
    QueueSubscription<T> qs = queue;
    // Bit 4 in the mode blocks fusion; sourceMode only changes when the upstream accepts a mode.
    if (qs != null && (requestedMode & 4) == 0) {
      int m = qs.requestFusion(requestedMode);
      if (m != 0) {
        sourceMode = m;
      }
      return m;
    }
    return 0;
  }


  @Override
  public void request(long n) {
    upstream.request(n);
  }

  @Override
  public void cancel() {
    upstream.cancel();
  }

  /**
   * Both offer overloads always throw; this subscription only supports polling by downstream.
   */
  @Override
  public final boolean offer(R e) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final boolean offer(R v1, R v2) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  // -------------------------------------------------------------------
  // Delegation to the upstream qs
  // -------------------------------------------------------------------

  @Override
  public void clear() {
    // queue is null when upstream is not a QueueSubscription, so these delegations then throw.
    queue.clear();
  }

  @Override
  public boolean isEmpty() {
    return queue.isEmpty();
  }
}
