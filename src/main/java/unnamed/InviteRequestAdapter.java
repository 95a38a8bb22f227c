/*
 * Shows the contact and group invite list, one row per InviteMessage, and runs the agree and
 * refuse actions for rows still awaiting the user. getView fills a recycled row through a
 * ViewHolder and picks the row's text from the item's status. For the three pending statuses it
 * wires the two buttons to doAgree or doRefuse. Those methods show a progress dialog and start
 * AgreeTask or RefuseTask on a new thread. The task reaches the adapter's DAO and context through
 * the static accessors here, then posts its success or error runnable. Because the tasks cast the
 * context to Activity, the Context given to the constructor must be one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.yyb.R;

import java.util.List;

public class InviteRequestAdapter extends ArrayAdapter<InviteMessage> {

    /**
     * Serves row inflation and resource lookups. The background tasks also cast it to an Activity
     * to post UI work.
     */
    public Context context;
    /**
     * Created per adapter from the same context. The tasks write status changes through it.
     */
    public NewFriendsMessageDao inviteDao;

    public InviteRequestAdapter(Context context2, int i, List<InviteMessage> list) {
        super(context2, i, list);
        this.context = context2;
        this.inviteDao = new NewFriendsMessageDao(context2);
    }

    /**
     * Cached child views of one row. It is stored as the row's tag so that recycled rows skip the
     * findViewById lookups.
     */
    public static class ViewHolder {
        public Button agreeButton;
        public ImageView avatar;
        public TextView message;
        public TextView name;
        public Button refuseButton;
    }

    /**
     * Resolves all three strings on the calling thread before the work starts, so the background
     * task only carries finished strings. The dialog is shown before the thread starts, which
     * means it is already showing when a result runnable dismisses it. Touches outside the dialog
     * do not cancel it.
     */
    private void doAgree(Button agreeButton, Button refuseButton, InviteMessage invite) {
        ProgressDialog dialog = new ProgressDialog(this.context);
        String progressText = this.context.getResources().getString(R.string.Are_agree_with);
        String successText = this.context.getResources().getString(R.string.Has_agreed_to);
        String errorPrefix = this.context.getResources().getString(R.string.Agree_with_failure);
        dialog.setMessage(progressText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The two buttons and two strings passed here are exactly what AgreeSuccessRunnable and
        // AgreeErrorRunnable later change or display.
        new Thread(new AgreeTask(this, invite, dialog, agreeButton, successText, refuseButton, errorPrefix)).start();
    }

    /**
     * Static entry point used by the row click listeners; it forwards to the private doAgree.
     */
    public static void agree(InviteRequestAdapter adapter, Button agreeButton, Button refuseButton, InviteMessage invite) {
        adapter.doAgree(agreeButton, refuseButton, invite);
    }

    public static void refuse(InviteRequestAdapter adapter, Button agreeButton, Button refuseButton, InviteMessage invite) {
        adapter.doRefuse(agreeButton, refuseButton, invite);
    }

    /**
     * Lets AgreeTask, RefuseTask and their runnables reach this adapter's DAO.
     */
    public static NewFriendsMessageDao getInviteDao(InviteRequestAdapter adapter) {
        return adapter.inviteDao;
    }

    /**
     * Lets the tasks and runnables reach the context for toasts and for the Activity cast.
     */
    public static Context getContext(InviteRequestAdapter adapter) {
        return adapter.context;
    }

    /**
     * Mirrors doAgree, with the refuse strings and RefuseTask.
     */
    private void doRefuse(Button agreeButton, Button refuseButton, InviteMessage invite) {
        ProgressDialog dialog = new ProgressDialog(this.context);
        String progressText = this.context.getResources().getString(R.string.Are_refuse_with);
        String successText = this.context.getResources().getString(R.string.Has_refused_to);
        String errorPrefix = this.context.getResources().getString(R.string.Refuse_with_failure);
        dialog.setMessage(progressText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // RefuseTask takes the refuse button first and the agree button second, the reverse of
        // AgreeTask. This way each task's first button is the one its success runnable relabels.
        new Thread(new RefuseTask(this, invite, dialog, refuseButton, successText, agreeButton, errorPrefix)).start();
    }

    /**
     * Binds one row. It reuses or inflates the view, resets both buttons to hidden, then sets the
     * message text and button state from the item's status.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view2;
        final InviteMessage item = getItem(i);
        // A null convertView gets a newly inflated row and holder. Otherwise the holder is read
        // from the tag, so every view this adapter hands out must carry one.
        if (view == null) {
            viewHolder = new ViewHolder();
            view2 = View.inflate(this.context, R.layout.em_row_invite_msg, null);
            viewHolder.avatar = (ImageView) view2.findViewById(R.id.avatar);
            viewHolder.name = (TextView) view2.findViewById(R.id.name);
            // This id is resolved from the com.lihang R class rather than the app's own, so the
            // row layout must contain a view with that id.
            viewHolder.message = (TextView) view2.findViewById(com.lihang.R.id.message);
            viewHolder.agreeButton = (Button) view2.findViewById(R.id.agree);
            viewHolder.refuseButton = (Button) view2.findViewById(R.id.refuse);
            // Storing the holder is what makes the getTag read in the recycle branch valid.
            view2.setTag(viewHolder);
        } else {
            ViewHolder viewHolder2 = (ViewHolder) view.getTag();
            view2 = view;
            viewHolder = viewHolder2;
        }
        // A null item leaves a recycled row showing the data it was last bound to.
        if (item != null) {
            // Both buttons start hidden so that a row recycled from a pending item does not keep
            // visible buttons. Only the pending branch shows them again.
            viewHolder.agreeButton.setVisibility(8);
            viewHolder.refuseButton.setVisibility(8);
            // Defaults: the message shows the item's reason and the name shows the sender. The
            // branches below may overwrite the message.
            viewHolder.message.setText(item.getReason());
            viewHolder.name.setText(item.getFrom());
            // BEAGREED rows get a fixed message and no buttons.
            if (item.getStatus() == InviteMessage.InviteStatus.BEAGREED) {
                viewHolder.agreeButton.setVisibility(8);
                viewHolder.refuseButton.setVisibility(8);
                viewHolder.message.setText(this.context.getResources().getString(R.string.Has_agreed_to_your_friend_request));
            } else if (item.getStatus() == InviteMessage.InviteStatus.BEINVITEED || item.getStatus() == InviteMessage.InviteStatus.BEAPPLYED || item.getStatus() == InviteMessage.InviteStatus.GROUPINVITATION) {
                viewHolder.agreeButton.setVisibility(0);
                viewHolder.refuseButton.setVisibility(0);
                // For BEINVITEED the reason is replaced only when it is null, so an empty reason
                // stays blank. The two group branches instead use TextUtils.isEmpty, which also
                // replaces an empty reason.
                if (item.getStatus() == InviteMessage.InviteStatus.BEINVITEED) {
                    if (item.getReason() == null) {
                        viewHolder.message.setText(this.context.getResources().getString(R.string.Request_to_add_you_as_a_friend));
                    }
                } else if (item.getStatus() == InviteMessage.InviteStatus.BEAPPLYED) {
                    if (TextUtils.isEmpty(item.getReason())) {
                        // Plain concatenation: with a group name of G, the text is the
                        // Apply_to_the_group_of string followed directly by G, with no separator.
                        viewHolder.message.setText(this.context.getResources().getString(R.string.Apply_to_the_group_of) + item.getGroupName());
                    }
                } else if (item.getStatus() == InviteMessage.InviteStatus.GROUPINVITATION && TextUtils.isEmpty(item.getReason())) {
                    viewHolder.message.setText(this.context.getResources().getString(R.string.invite_join_group) + item.getGroupName());
                }
                // The listeners capture this holder and item. Each bind sets new listeners, which
                // replace the ones from the view's previous item.
                final ViewHolder viewHolder3 = viewHolder;
                viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InviteRequestAdapter.agree(InviteRequestAdapter.this, viewHolder3.agreeButton, viewHolder3.refuseButton, item);
                    }
                });
                viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InviteRequestAdapter.refuse(InviteRequestAdapter.this, viewHolder3.agreeButton, viewHolder3.refuseButton, item);
                    }
                });
            } else {
                // Every other status gets a status-specific text and no buttons. A status without
                // a case leaves str empty, which clears the message.
                String str = "";
                switch (item.getStatus()) {
                    case AGREED:
                        str = this.context.getResources().getString(R.string.Has_agreed_to);
                        break;
                    case REFUSED:
                        str = this.context.getResources().getString(R.string.Has_refused_to);
                        break;
                    case GROUPINVITATION_ACCEPTED:
                        // Each format string takes one argument: the group inviter here.
                        str = String.format(this.context.getResources().getString(R.string.accept_join_group), new Object[]{item.getGroupInviter()});
                        break;
                    case GROUPINVITATION_DECLINED:
                        str = String.format(this.context.getResources().getString(R.string.refuse_join_group), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_CONTACT_ADD:
                        // The multi-device contact cases fill their string with the sender from
                        // getFrom.
                        str = String.format(this.context.getResources().getString(R.string.multi_device_contact_add), new Object[]{item.getFrom()});
                        break;
                    case MULTI_DEVICE_CONTACT_BAN:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_contact_ban), new Object[]{item.getFrom()});
                        break;
                    case MULTI_DEVICE_CONTACT_ALLOW:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_contact_allow), new Object[]{item.getFrom()});
                        break;
                    case MULTI_DEVICE_CONTACT_ACCEPT:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_contact_accept), new Object[]{item.getFrom()});
                        break;
                    case MULTI_DEVICE_CONTACT_DECLINE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_contact_decline), new Object[]{item.getFrom()});
                        break;
                    case MULTI_DEVICE_GROUP_CREATE:
                        // Group create, destroy, join, leave, apply, block and unblock use fixed
                        // strings with no argument. The other group cases format with
                        // getGroupInviter.
                        str = this.context.getResources().getString(R.string.multi_device_group_create);
                        break;
                    case MULTI_DEVICE_GROUP_DESTROY:
                        str = this.context.getResources().getString(R.string.multi_device_group_destroy);
                        break;
                    case MULTI_DEVICE_GROUP_JOIN:
                        str = this.context.getResources().getString(R.string.multi_device_group_join);
                        break;
                    case MULTI_DEVICE_GROUP_LEAVE:
                        str = this.context.getResources().getString(R.string.multi_device_group_leave);
                        break;
                    case MULTI_DEVICE_GROUP_APPLY:
                        str = this.context.getResources().getString(R.string.multi_device_group_apply);
                        break;
                    case MULTI_DEVICE_GROUP_APPLY_ACCEPT:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_apply_accept), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_APPLY_DECLINE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_apply_decline), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_INVITE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_invite), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_INVITE_ACCEPT:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_invite_accept), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_INVITE_DECLINE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_invite_decline), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_KICK:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_kick), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_BAN:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_ban), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_ALLOW:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_allow), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_BLOCK:
                        str = this.context.getResources().getString(R.string.multi_device_group_block);
                        break;
                    case MULTI_DEVICE_GROUP_UNBLOCK:
                        str = this.context.getResources().getString(R.string.multi_device_group_unblock);
                        break;
                    case MULTI_DEVICE_GROUP_ASSIGN_OWNER:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_assign_owner), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_ADD_ADMIN:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_add_admin), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_REMOVE_ADMIN:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_remove_admin), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_ADD_MUTE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_add_mute), new Object[]{item.getGroupInviter()});
                        break;
                    case MULTI_DEVICE_GROUP_REMOVE_MUTE:
                        str = String.format(this.context.getResources().getString(R.string.multi_device_group_remove_mute), new Object[]{item.getGroupInviter()});
                        break;
                }
                // Always overwrites the reason set earlier for statuses that reach this branch.
                viewHolder.message.setText(str);
            }
        }
        // Returns whichever view was bound, recycled or newly inflated.
        return view2;
    }
}
