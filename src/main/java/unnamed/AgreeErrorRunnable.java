/*
 * Runs on the UI thread after AgreeTask fails. It dismisses the progress dialog and shows a long
 * toast: the failure prefix followed by the exception message, or "null" when the exception has no
 * message.
 */
package unnamed;

import android.widget.Toast;

public class AgreeErrorRunnable implements Runnable {
    public final AgreeTask task;
    public final Exception exception;

    public AgreeErrorRunnable(AgreeTask agreeTask, Exception exception2) {
        this.task = agreeTask;
        this.exception = exception2;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        Toast.makeText(InviteRequestAdapter.getContext(this.task.adapter), this.task.errorPrefix + this.exception.getMessage(), 1).show();
    }
}
