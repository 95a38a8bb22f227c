/*
 * Lets a caller block until a resource load finishes, acting both as the load's target and as its
 * result listener. The listener callbacks onResourceReady and onLoadFailed record the outcome and
 * wake waiters through Waiter, while the Target callbacks do nothing. get waits on this object's
 * monitor until a result, a failure, a cancellation or a timeout, and cancel can clear the running
 * request. Every GuardedBy field is read and written only while synchronized on this instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link java.util.concurrent.Future} that waits for the result of a load request and
 * serves as the target of that request.
 *
 * @param <R> A resource type.
 */
public class FutureTarget<R> implements Target<R>, ResourceRequestListener<R> {
  public static final Waiter DEFAULT_WAITER = new Waiter();

  public final int width;
  public final int height;
  public final boolean assertBackground;
  public final Waiter waiter;

  @Nullable
  @GuardedBy("this")
  public R resource;

  @Nullable
  @GuardedBy("this")
  public Playable request;

  @GuardedBy("this")
  public boolean resultReceived;

  @Nullable
  @GuardedBy("this")
  public GlideException exception;

  @GuardedBy("this")
  public boolean loadFailed;

  @GuardedBy("this")
  public boolean cancelled;

  public FutureTarget(int width, int height) {
    // Background-thread checking is on by default.
    this(width, height, /*assertBackground=*/ true, DEFAULT_WAITER);
  }

  public FutureTarget(int width, int height, boolean assertBackground, Waiter waiter) {
    this.width = width;
    this.height = height;
    this.assertBackground = assertBackground;
    this.waiter = waiter;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    Playable toClearRequest;
    synchronized (this) {
      // A future that has already finished cannot be cancelled and returns false. Cancelling wakes
      // any thread blocked in get, which then throws CancellationException.
      if (isDone()) {
        return false;
      }
      cancelled = true;
      waiter.notifyLocked(this);
      toClearRequest = null;
      // The request is detached and cleared only with mayInterruptIfRunning. clear is called after
      // the synchronized block ends, so it runs without this monitor held.
      if (mayInterruptIfRunning) {
        toClearRequest = request;
        request = null;
      }
    }

    if (toClearRequest != null) {
      toClearRequest.clear();
    }

    return true;
  }

  @Override
  public R get() throws InterruptedException, ExecutionException {
    try {
      return get(null /*timeout*/);
    } catch (TimeoutException e) {
      // Should never happen.
      throw new AssertionError(e);
    }
  }

  @Override
  public R get(long time, @NonNull TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // A time of 0 or less becomes a non-positive timeout. In that case get does not wait and
    // throws TimeoutException unless an outcome is already recorded.
    return get(timeUnit.toMillis(time));
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  @Override
  public synchronized boolean isDone() {
    return cancelled || resultReceived || loadFailed;
  }

  @Override
  public void getSize(@NonNull SizeReadyCallback cb) {
    // The size is fixed at construction and reported at once, so removeCallback has nothing to
    // undo.
    cb.onSizeReady(width, height);
  }

  @Override
  public void removeCallback(@NonNull SizeReadyCallback cb) {
    // Do nothing, we only allow a single callback.
  }

  @Override
  public synchronized void setRequest(@Nullable Playable request) {
    this.request = request;
  }

  @Nullable
  @Override
  public synchronized Playable getRequest() {
    return request;
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public synchronized void onResourceReady(@NonNull R resource,
      @Nullable Transition<? super R> transition) {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public synchronized boolean onLoadFailed(@Nullable GlideException e, Object model,
                                           LoadTarget<R> target, boolean isFirstResource) {
    // get later rethrows e wrapped in ExecutionException; e may be null.
    loadFailed = true;
    exception = e;
    waiter.notifyLocked(this);
    return false;
  }

  @Override
  public synchronized boolean onResourceReady(R resource, Object model, LoadTarget<R> target,
                                              DataSource dataSource, boolean isFirstResource) {
    resultReceived = true;
    this.resource = resource;
    waiter.notifyLocked(this);
    return false;
  }

  private synchronized R get(Long timeoutMillis) throws ExecutionException,
      InterruptedException, TimeoutException {
    // The thread check runs only while no outcome is recorded, so a finished future can be read on
    // any thread.
    if (assertBackground && !isDone()) {
      ThreadChecks.assertBackgroundThread();
    }
    // Before any wait, cancellation takes precedence over a failure or a result recorded after it.
    if (cancelled) {
      throw new CancellationException();
    } else if (loadFailed) {
      throw new ExecutionException(exception);
    } else if (resultReceived) {
      return resource;
    }
    if (timeoutMillis == null) {
      // Object.wait with 0 has no time limit and returns only when woken.
      waiter.waitOnLock(this, 0 /*timeoutMillis*/);
    } else if (timeoutMillis > 0) {
      long now = System.currentTimeMillis();
      long deadline = now + timeoutMillis;
      // Each pass waits only for the time left. For example, with a 500 ms timeout and a wake-up
      // at 200 ms without an outcome, the next wait is for 300 ms.
      while (!isDone() && now < deadline) {
        waiter.waitOnLock(this, deadline - now);
        now = System.currentTimeMillis();
      }
    }
    // Thread.interrupted also clears the interrupt flag before the exception is thrown.
    if (Thread.interrupted()) {
      throw new InterruptedException();
    } else if (loadFailed) {
      throw new ExecutionException(exception);
    } else if (cancelled) {
      throw new CancellationException();
    } else if (!resultReceived) {
      throw new TimeoutException();
    }
    return resource;
  }

  @VisibleForTesting
  public static class Waiter {

    /**
     * Callers must hold the argument's monitor, as Object.wait and notifyAll require; every caller
     * in this class does.
     */
    public void waitOnLock(Object toWaitOn, long timeoutMillis) throws InterruptedException {
      toWaitOn.wait(timeoutMillis);
    }

    public void notifyLocked(Object toNotify) {
      toNotify.notifyAll();
    }
  }
}
