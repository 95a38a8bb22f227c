/*
 * Runs on the UI thread after RefuseTask succeeds. It closes the dialog, turns the refuse button
 * into a disabled, background-less label with the success text, and hides the agree button while
 * keeping its space.
 */
package unnamed;

public class RefuseSuccessRunnable implements Runnable {
    public final RefuseTask task;

    public RefuseSuccessRunnable(RefuseTask refuseTask) {
        this.task = refuseTask;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        this.task.refuseButton.setText(this.task.successText);
        this.task.refuseButton.setBackground(null);
        this.task.refuseButton.setEnabled(false);
        this.task.agreeButton.setVisibility(4);
    }
}
