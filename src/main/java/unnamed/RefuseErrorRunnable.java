/*
 * Runs on the UI thread after RefuseTask fails. It dismisses the progress dialog and shows a short
 * toast: the failure prefix followed by the exception message, or "null" when the exception has
 * none.
 */
package unnamed;

import android.widget.Toast;

public class RefuseErrorRunnable implements Runnable {
    public final RefuseTask task;
    public final Exception exception;

    public RefuseErrorRunnable(RefuseTask refuseTask, Exception exception2) {
        this.task = refuseTask;
        this.exception = exception2;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        Toast.makeText(InviteRequestAdapter.getContext(this.task.adapter), this.task.errorPrefix + this.exception.getMessage(), 0).show();
    }
}
