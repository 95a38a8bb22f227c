/*
 * Routes an uncaught coroutine exception to the CoroutineExceptionHandler found in the context. It
 * falls back to ExceptionHandlersKt.handleUncaught when there is none or when the handler itself
 * throws. createHandler turns a callback into such a handler element, and combineExceptions builds
 * the exception reported when handling fails.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

public final class CoroutineExceptionsKt {
    @InternalCoroutinesApi
    public static final void handleCoroutineException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // 处理器自身抛出异常时，将其与原异常合并后交给默认处理
            ExceptionHandlersKt.handleUncaught(context, combineExceptions(exception, handlerException));
            return;
        }
        // Reached only when the context holds no handler.
        ExceptionHandlersKt.handleUncaught(context, exception);
    }

    @NotNull
    public static final CoroutineExceptionHandler createHandler(@NotNull ContextErrorCallback<? super CoroutineContext, ? super Throwable, Unit> callback) {

        final class HandlerImpl
                extends CoroutineContextElement
                implements CoroutineExceptionHandler {

            /**
             * The block argument is not kept; handleException calls the callback captured from
             * createHandler.
             */
            public HandlerImpl(ContextErrorCallback block, CoroutineContext.Key key) {
                super(key);
            }

            @Override
            public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
                callback.invoke(context, exception);
            }
        }

        return new HandlerImpl(callback, CoroutineExceptionHandler.Key);
    }

    @NotNull
    public static final Throwable combineExceptions(@NotNull Throwable originalException, @NotNull Throwable handlerException) {
        // A handler that rethrows the original exception is reported as just that exception;
        // otherwise the handler's failure becomes the cause and the original is attached as
        // suppressed.
        if (originalException == handlerException) {
            return originalException;
        } else {
            RuntimeException combined = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
            ThrowableUtils.addSuppressed(combined, originalException);
            return combined;
        }
    }
}
