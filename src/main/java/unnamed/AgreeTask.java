/*
 * Does the background work for accepting one invite row. It calls the Hyphenate SDK accept method
 * that matches the invite's status, then marks the invite AGREED both in memory and through the
 * adapter's NewFriendsMessageDao. Last, it posts AgreeSuccessRunnable, or AgreeErrorRunnable on
 * any exception, to the adapter's context. InviteRequestAdapter.doAgree starts it on a new thread
 * after showing the dialog that those runnables dismiss. The adapter's context must be an Activity
 * for the posting cast to work.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.Button;

import com.hyphenate.chat.EMClient;

public class AgreeTask implements Runnable {
    public final InviteRequestAdapter adapter;
    public final Button agreeButton;
    public final ProgressDialog dialog;
    public final String errorPrefix;
    public final InviteMessage invite;
    public final Button refuseButton;
    public final String successText;

    public AgreeTask(InviteRequestAdapter inviteRequestAdapter, InviteMessage inviteMessage, ProgressDialog progressDialog, Button button, String str, Button button2, String str2) {
        this.adapter = inviteRequestAdapter;
        this.invite = inviteMessage;
        this.dialog = progressDialog;
        this.agreeButton = button;
        this.successText = str;
        this.refuseButton = button2;
        this.errorPrefix = str2;
    }

    @Override
    public void run() {
        try {
            // Three statuses map to three different SDK calls. Any other status makes no SDK call,
            // yet the code below still marks it AGREED.
            if (this.invite.getStatus() == InviteMessage.InviteStatus.BEINVITEED) {
                EMClient.getInstance().contactManager().acceptInvitation(this.invite.getFrom());
            } else if (this.invite.getStatus() == InviteMessage.InviteStatus.BEAPPLYED) {
                EMClient.getInstance().groupManager().acceptApplication(this.invite.getFrom(), this.invite.getGroupId());
            } else if (this.invite.getStatus() == InviteMessage.InviteStatus.GROUPINVITATION) {
                EMClient.getInstance().groupManager().acceptInvitation(this.invite.getGroupId(), this.invite.getGroupInviter());
            }
            // Reached only if the SDK call did not throw, so a failed accept leaves both the
            // in-memory and stored status unchanged.
            this.invite.setStatus(InviteMessage.InviteStatus.AGREED);
            ContentValues contentValues = new ContentValues();
            // The status is stored as the enum ordinal. Reordering InviteStatus constants would
            // therefore change the meaning of rows already saved.
            contentValues.put("status", Integer.valueOf(this.invite.getStatus().ordinal()));
            InviteRequestAdapter.getInviteDao(this.adapter).updateMessage(this.invite.getId(), contentValues);
            ((Activity) InviteRequestAdapter.getContext(this.adapter)).runOnUiThread(new AgreeSuccessRunnable(this));
        } catch (Exception e) {
            ((Activity) InviteRequestAdapter.getContext(this.adapter)).runOnUiThread(new AgreeErrorRunnable(this, e));
        }
    }
}
