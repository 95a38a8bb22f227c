/*
 * Runs on the UI thread after AgreeTask succeeds. It closes the dialog, turns the agree button
 * into a disabled, background-less label with the success text, and hides the refuse button while
 * keeping its layout space.
 */
package unnamed;

public class AgreeSuccessRunnable implements Runnable {
    public final AgreeTask task;

    public AgreeSuccessRunnable(AgreeTask agreeTask) {
        this.task = agreeTask;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        this.task.agreeButton.setText(this.task.successText);
        this.task.agreeButton.setBackground(null);
        this.task.agreeButton.setEnabled(false);
        this.task.refuseButton.setVisibility(4);
    }
}
