/*
 * Abstract base for FusedQueue implementations that only consume: both offer overloads are final
 * and always throw UnsupportedOperationException, and extending AtomicInteger gives subclasses an
 * atomic int alongside the queue.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for queues whose offer operations are not supported.
 */
public abstract class BaseQueue<T> extends AtomicInteger implements FusedQueue<T> {
   public static final long serialVersionUID = -6671519529404341862L;

   @Override
   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public final boolean offer(T first, T second) {
      throw new UnsupportedOperationException("Should not be called!");
   }
}
