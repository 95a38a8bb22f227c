/*
 * Abstract task handle offering listener registration, continuations, and queries for completion,
 * success, cancellation, result and exception. Subclasses must implement the failure and success
 * listener overloads and the state and result getters. Every canceled and complete listener
 * method, and every continueWith, continueWithTask and onSuccessTask method, has a default that
 * throws UnsupportedOperationException unless a subclass overrides it. Registration methods return
 * a TaskState, so calls can be chained on one instance.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class TaskState<TResult> {
    public TaskState<TResult> addOnCanceledListener(Activity activity, OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Abstract, so every subclass must supply the Activity, plain and Executor forms of the
     * failure and success listeners, six methods in all.
     */
    public abstract TaskState<TResult> addOnFailureListener(Activity activity, OnFailureListener onFailureListener);

    public abstract TaskState<TResult> addOnSuccessListener(Activity activity, SuccessListener<TResult> successListener);

    public TaskState<TResult> addOnCanceledListener(OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    public TaskState<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    public TaskState<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public TaskState<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public TaskState<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public abstract TaskState<TResult> addOnFailureListener(OnFailureListener onFailureListener);

    public abstract TaskState<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener);

    public abstract TaskState<TResult> addOnSuccessListener(SuccessListener<TResult> successListener);

    public abstract TaskState<TResult> addOnSuccessListener(Executor executor, SuccessListener<TResult> successListener);

    /**
     * continueWith takes a Continuation that yields a plain value, while continueWithTask expects
     * one that yields another TaskState; each Executor overload differs only in taking an
     * executor, and all four throw by default.
     */
    public <TContinuationResult> TaskState<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    public <TContinuationResult> TaskState<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    public <TContinuationResult> TaskState<TContinuationResult> continueWithTask(Continuation<TResult, TaskState<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    public <TContinuationResult> TaskState<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, TaskState<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * getException and getResult are abstract; what they return before the task completes is left
     * to the subclass.
     */
    public abstract Exception getException();

    public abstract TResult getResult();

    /**
     * Declared to throw E, the type passed as cls, so the caller must handle that exception type;
     * when and what is thrown is decided by the subclass.
     */
    public abstract <E extends Throwable> TResult getResult(Class<E> cls) throws E;

    /**
     * isCanceled, isComplete and isSuccessful are all abstract, and any rule linking them is kept
     * by the subclass.
     */
    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /**
     * onSuccessTask takes a SuccessContinuation rather than a Continuation and, like the other
     * chaining methods, throws unless overridden.
     */
    public <TContinuationResult> TaskState<TContinuationResult> onSuccessTask(SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    public <TContinuationResult> TaskState<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }
}
