/*
 * Observer that ignores emitted values and completion and only reports errors to a BaseView,
 * showing either a fixed message or one derived from the Throwable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class ErrorViewObserver<T> extends BaseObserver<T> {

    public String errorMessage = "";

    public BaseView view;

    public ErrorViewObserver(@NotNull BaseView view) {
        this.view = view;
    }

    public ErrorViewObserver(@NotNull BaseView view, @NotNull String errorMsg) {
        this.view = view;
        this.errorMessage = errorMsg;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(@NotNull Throwable e) {
        if (view != null) {
            // A message given to the constructor takes priority; otherwise the derived message is
            // stored, so once it is non-empty, later errors show it again instead of deriving a
            // new one.
            if (errorMessage.length() > 0) {
                view.showError(errorMessage);
            } else {
                errorMessage = ErrorHandler.Companion.getErrorMessage(e);
                view.showError(errorMessage);
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
