/*
 * Wraps a continuation h so that resuming it goes through dispatcher g. When g reports that a
 * dispatch is needed, the resume state is parked in d and this object is handed to g as a task;
 * otherwise it resumes in place on the thread's event loop. A separate atomic slot,
 * _reusableCancellableContinuation, moves between null, the marker DispatchedContinuationKt.vvb, a
 * CancellableContinuationImpl and a Throwable: vvm claims it, vvk releases it and vvt parks a
 * cancellation cause in it. Around every direct resume the thread context is swapped using f and
 * restored in finally.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dispatched continuation.
 */
public final class DispatchedContinuation<T> extends DispatchedTask<T> implements CoroutineStackFrame, Continuation<T> {
   /**
    * Atomic updater over _reusableCancellableContinuation, used for every compare-and-set on that
    * slot.
    */
   public static final AtomicReferenceFieldUpdater i;
   /**
    * Dispatcher that resumeWith and vvu ask whether to dispatch, and that receives this object
    * when they do.
    */
   @JvmField
   @NotNull
   public final CoroutineDispatcher g;
   /**
    * Continuation that finally receives the result; this object's context is its context.
    */
   @JvmField
   @NotNull
   public final Continuation<T> h;
   /**
    * Resume state waiting for a dispatched run; it holds DispatchedContinuationKt.vva() whenever
    * nothing is pending, which is the value vvj resets it to.
    */
   @JvmField
   @Nullable
   public Object d;
   /**
    * h when it is also a CoroutineStackFrame, otherwise null; getCallerFrame returns it.
    */
   @Nullable
   public final CoroutineStackFrame e;
   /**
    * Computed once from the context by ThreadContextKt.vvb and passed to ThreadContextKt.vvc on
    * each in-place resume.
    */
   @JvmField
   @NotNull
   public final Object f;
   /**
    * Null, the claim marker, a CancellableContinuationImpl or a Throwable; it changes through i
    * except for vvm's write in the null case.
    */
   public volatile Object _reusableCancellableContinuation;

   /**
    * Runs the handler carried by a CompletedWithCancellation state with the cause; every other
    * state is ignored.
    */
   @Override
   public void vvc(@Nullable Object state, @NotNull Throwable cause) {
      if (state instanceof CompletedWithCancellation) {
         ((CompletedWithCancellation)state).vvb.invoke(cause);
      }

   }

   /**
    * Hands out the pending state and resets d, so each stored state is taken once; with
    * DebugKt.vvb() true, taking when nothing is pending raises AssertionError.
    */
   @Override
   @Nullable
   public Object vvj() {
      Object state = this.d;
      if (DebugKt.vvb() ? state == DispatchedContinuationKt.vva() : false) {
         throw new AssertionError();
      } else {
         this.d = DispatchedContinuationKt.vva();
         return state;
      }
   }

   /**
    * Releases a claim by swapping the marker for continuation and returning null. If vvt parked a
    * cause meanwhile, the slot is cleared to null and that Throwable is returned instead. A null
    * slot returns null untouched, and any other content throws IllegalStateException.
    */
   @Nullable
   public final Throwable vvk(@NotNull CancellableContinuation<?> continuation) {
      Object state;
      Symbol claimed;
      do {
         state = this._reusableCancellableContinuation;
         claimed = DispatchedContinuationKt.vvb;
         if (state != claimed) {
            if (state == null) {
               return null;
            } else if (!(state instanceof Throwable)) {
               String message = "Inconsistent state " + state;
               throw new IllegalStateException(message.toString());
            } else if (!i.compareAndSet(this, state, (Object)null)) {
               String message = "Failed requirement.".toString();
               throw new IllegalArgumentException(message);
            } else {
               return (Throwable)state;
            }
         }
      } while(!i.compareAndSet(this, claimed, continuation));

      return null;
   }

   /**
    * Claims the slot. An empty slot becomes the marker and null is returned; a stored
    * CancellableContinuationImpl is swapped for the marker and returned for reuse. A Throwable or
    * the marker itself throws IllegalStateException.
    */
   @Nullable
   public final CancellableContinuationImpl<T> vvm() {
      Object state;
      do {
         state = this._reusableCancellableContinuation;
         if (state == null) {
            this._reusableCancellableContinuation = (Object)DispatchedContinuationKt.vvb;
            return null;
         }

         if (!(state instanceof CancellableContinuationImpl)) {
            String message = "Inconsistent state " + state;
            throw new IllegalStateException(message.toString());
         }
      } while(!i.compareAndSet(this, state, DispatchedContinuationKt.vvb));

      return (CancellableContinuationImpl)state;
   }

   /**
    * Stores value as the pending state and submits this object through g.dispatchYield rather than
    * g.dispatch.
    */
   public final void vvn(@NotNull CoroutineContext context, T value) {
      this.d = value;
      this.c = 1;
      this.g.dispatchYield(context, this);
   }

   @Nullable
   public final CancellableContinuationImpl<?> vvp() {
      Object state = this._reusableCancellableContinuation;
      return (CancellableContinuationImpl)(state instanceof CancellableContinuationImpl ? state : null);
   }

   /**
    * True when the slot holds continuation itself, or holds anything non-null that is not a
    * CancellableContinuationImpl (the marker or a cause); false for null or another instance.
    */
   public final boolean vvs(@NotNull CancellableContinuationImpl<?> continuation) {
      Object state = this._reusableCancellableContinuation;
      boolean claimed = false;
      if (state != null) {
         boolean result;
         if (state instanceof CancellableContinuationImpl) {
            result = state == continuation;
         } else {
            result = true;
         }

         claimed = result;
      } else {
         claimed = false;
      }

      return claimed;
   }

   /**
    * Parks cause while the slot is claimed, and reports true when a cause was already parked. Any
    * other content is cleared to null and false is returned. Example: slot = marker leads to a CAS
    * to cause and true; slot = a continuation leads to a CAS to null and false.
    */
   public final boolean vvt(@NotNull Throwable cause) {
      Object state;
      while(true) {
         state = this._reusableCancellableContinuation;
         if (Intrinsics.vvg(state, DispatchedContinuationKt.vvb)) {
            if (i.compareAndSet(this, DispatchedContinuationKt.vvb, cause)) {
               return true;
            }

            continue;
         }

         if (state instanceof Throwable) {
            return true;
         }

         if (i.compareAndSet(this, state, (Object)null)) {
            return false;
         }
      }
   }

   /**
    * Like resumeWith, but the state from CompletionStateKt.vvb also carries onCancellation. On the
    * in-place path, an inactive Job turns the resume into a failure with the job's
    * CancellationException and passes that exception to the handler.
    */
   public final void vvu(@NotNull Object result, @Nullable Function1<? super Throwable, Unit> onCancellation) {
      Object state = CompletionStateKt.vvb(result, onCancellation);
      if (this.g.isDispatchNeeded(this.getContext())) {
         this.d = state;
         this.c = 1;
         this.g.dispatch(this.getContext(), this);
      } else {
         DebugKt.vvb();
         EventLoop eventLoop = ThreadLocalEventLoop.vvb.vvb();
         // When eventLoop.s0() is true, the state is stored and the task is passed to n0 instead
         // of running on this stack.
         if (eventLoop.s0()) {
            this.d = state;
            this.c = 1;
            eventLoop.n0(this);
         } else {
            // p0(true) is paired with k0(true) in finally, so the pair stays balanced even when
            // the resume throws.
            eventLoop.p0(true);

            try {
               boolean cancelled;
               Job job = (Job)this.getContext().get(Job.v5);
               if (job != null && !job.isActive()) {
                  CancellationException exception = job.vvx();
                  this.vvc(state, (Throwable)exception);
                  Result.vva companion = Result.b;
                  this.resumeWith(Result.vvb(ResultKt.vva((Throwable)exception)));
                  cancelled = true;
               } else {
                  cancelled = false;
               }

               if (!cancelled) {
                  CoroutineContext context = this.getContext();
                  // The old thread-context value is restored in finally even if h throws.
                  Object oldValue = ThreadContextKt.vvc(context, this.f);

                  try {
                     this.h.resumeWith(result);
                     Unit unit = Unit.vva;
                  } finally {
                     InlineMarker.vvd(1);
                     ThreadContextKt.vva(context, oldValue);
                     InlineMarker.vvc(1);
                  }
               }

               // Calls v0 until it returns false before leaving.
               while(eventLoop.v0()) {
               }
            } catch (Throwable error) {
               // Anything thrown while resuming or draining goes to vvi with no second cause
               // instead of escaping.
               this.vvi(error, (Throwable)null);
            } finally {
               InlineMarker.vvd(1);
               eventLoop.k0(true);
               InlineMarker.vvc(1);
            }
         }
      }

   }

   /**
    * When the context has a Job that is no longer active, passes its CancellationException to
    * state's handler, resumes h with that failure and returns true; with no Job or an active one
    * it does nothing and returns false.
    */
   public final boolean vvv(@Nullable Object state) {
      boolean cancelled = false;
      Job job = (Job)this.getContext().get(Job.v5);
      if (job != null && !job.isActive()) {
         CancellationException exception = job.vvx();
         this.vvc(state, (Throwable)exception);
         Result.vva companion = Result.b;
         this.resumeWith(Result.vvb(ResultKt.vva((Throwable)exception)));
         cancelled = true;
      }

      return cancelled;
   }

   /**
    * Resumes h on this thread with the context from f installed, restoring the previous value
    * afterwards.
    */
   public final void vvw(@NotNull Object result) {
      CoroutineContext context = this.getContext();
      Object oldValue = ThreadContextKt.vvc(context, this.f);

      try {
         this.h.resumeWith(result);
         Unit unit = Unit.vva;
      } finally {
         InlineMarker.vvd(1);
         ThreadContextKt.vva(context, oldValue);
         InlineMarker.vvc(1);
      }

   }

   public static void vvr() {
   }

   public DispatchedContinuation(@NotNull CoroutineDispatcher dispatcher, @NotNull Continuation<? super T> continuation) {
      super(-1);
      this.g = dispatcher;
      this.h = (Continuation<T>)continuation;
      this.d = DispatchedContinuationKt.vva();
      // f is computed after h is set because getContext reads h's context.
      Continuation delegate = this.h;
      if (!(delegate instanceof CoroutineStackFrame)) {
         delegate = null;
      }

      this.e = (CoroutineStackFrame)delegate;
      this.f = ThreadContextKt.vvb(this.getContext());
      this._reusableCancellableContinuation = null;
   }

   @Override
   @Nullable
   public CoroutineStackFrame getCallerFrame() {
      return this.e;
   }

   @Override
   @Nullable
   public StackTraceElement getStackTraceElement() {
      return null;
   }

   /**
    * Dispatches when g needs it, storing the state in d for the dispatched run; otherwise it
    * resumes h here inside the same event-loop bracket as vvu, but without the Job check or a
    * handler.
    */
   @Override
   public void resumeWith(@NotNull Object result) {
      CoroutineContext context = this.h.getContext();
      // The converted state is used only on the dispatched and queued paths; the in-place path
      // passes the raw result to h.
      Object state = CompletionStateKt.vvd(result, (Function1)null, 1, (Object)null);
      if (this.g.isDispatchNeeded(context)) {
         this.d = state;
         this.c = 0;
         this.g.dispatch(context, this);
      } else {
         DebugKt.vvb();
         EventLoop eventLoop = ThreadLocalEventLoop.vvb.vvb();
         if (eventLoop.s0()) {
            this.d = state;
            this.c = 0;
            eventLoop.n0(this);
         } else {
            eventLoop.p0(true);

            try {
               CoroutineContext currentContext = this.getContext();
               Object oldValue = ThreadContextKt.vvc(currentContext, this.f);

               try {
                  this.h.resumeWith(result);
                  Unit unit = Unit.vva;
               } finally {
                  ThreadContextKt.vva(currentContext, oldValue);
               }

               while(eventLoop.v0()) {
               }
            } catch (Throwable error) {
               this.vvi(error, (Throwable)null);
            } finally {
               eventLoop.k0(true);
            }
         }
      }

   }

   /**
    * This object itself is what runs when dispatched.
    */
   @Override
   @NotNull
   public Continuation<T> vvd() {
      return (Continuation)this;
   }

   @Override
   @NotNull
   public CoroutineContext getContext() {
      return this.h.getContext();
   }

   @Override
   @NotNull
   public String toString() {
      String text = "DispatchedContinuation[" + this.g + ", " + DebugStringsKt.vvc(this.h) + ']';
      return text;
   }

   static {
      // Built from the field's name, so renaming _reusableCancellableContinuation or dropping
      // volatile makes class initialization fail.
      i = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");
   }
}
