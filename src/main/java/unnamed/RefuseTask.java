/*
 * Does the background work for refusing one invite row. It calls the Hyphenate SDK decline method
 * that matches the invite's status, then marks the invite REFUSED in memory and through the
 * adapter's DAO. Last, it posts RefuseSuccessRunnable, or RefuseErrorRunnable on any exception, to
 * the adapter's context. InviteRequestAdapter.doRefuse starts it on a new thread once its dialog
 * is showing. The context must be an Activity for the runOnUiThread cast.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.Button;

import com.hyphenate.chat.EMClient;

public class RefuseTask implements Runnable {
    public final InviteRequestAdapter adapter;
    public final Button agreeButton;
    public final ProgressDialog dialog;
    public final String errorPrefix;
    public final InviteMessage invite;
    public final Button refuseButton;
    public final String successText;

    /**
     * The first Button is the refuse button and the second the agree button, matching the order
     * doRefuse passes them in.
     */
    public RefuseTask(InviteRequestAdapter inviteRequestAdapter, InviteMessage inviteMessage, ProgressDialog progressDialog, Button button, String str, Button button2, String str2) {
        this.adapter = inviteRequestAdapter;
        this.invite = inviteMessage;
        this.dialog = progressDialog;
        this.refuseButton = button;
        this.successText = str;
        this.agreeButton = button2;
        this.errorPrefix = str2;
    }

    @Override
    public void run() {
        try {
            // Three statuses map to three decline calls. Any other status makes no SDK call but is
            // still marked REFUSED below.
            if (this.invite.getStatus() == InviteMessage.InviteStatus.BEINVITEED) {
                EMClient.getInstance().contactManager().declineInvitation(this.invite.getFrom());
            } else if (this.invite.getStatus() == InviteMessage.InviteStatus.BEAPPLYED) {
                // Both group declines pass an empty string as the reason argument.
                EMClient.getInstance().groupManager().declineApplication(this.invite.getFrom(), this.invite.getGroupId(), "");
            } else if (this.invite.getStatus() == InviteMessage.InviteStatus.GROUPINVITATION) {
                EMClient.getInstance().groupManager().declineInvitation(this.invite.getGroupId(), this.invite.getGroupInviter(), "");
            }
            // Reached only when the decline call did not throw, so a failed refuse leaves the
            // stored status unchanged.
            this.invite.setStatus(InviteMessage.InviteStatus.REFUSED);
            ContentValues contentValues = new ContentValues();
            // Stored as the enum ordinal, the same encoding AgreeTask uses, so the InviteStatus
            // constant order must stay fixed.
            contentValues.put("status", Integer.valueOf(this.invite.getStatus().ordinal()));
            InviteRequestAdapter.getInviteDao(this.adapter).updateMessage(this.invite.getId(), contentValues);
            ((Activity) InviteRequestAdapter.getContext(this.adapter)).runOnUiThread(new RefuseSuccessRunnable(this));
        } catch (Exception e) {
            ((Activity) InviteRequestAdapter.getContext(this.adapter)).runOnUiThread(new RefuseErrorRunnable(this, e));
        }
    }
}
