/*
 * Stand-in for the Easemob helpdesk (kefu) EaseUI chat screen that IntentBuilder opens: a plain
 * chat with the service account it is given (IntentBuilder.EXTRA_SERVICE_IM_NUMBER), its
 * messages listed and sent through the chat stand-in (EMClient's chat manager).
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements EMMessageListener {
    private String serviceIMNumber;
    private EMConversation conversation;
    private final List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceIMNumber = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        conversation = EMClient.getInstance().chatManager().getConversation(serviceIMNumber, true);
        TextView title = new TextView(this);
        title.setText("客服");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        EditText edit = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, serviceIMNumber));
                edit.setText("");
                showMessages();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(edit);
        root.addView(send);
        setContentView(root);
        showMessages();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    private void showMessages() {
        texts.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            texts.add(message.getText());
        }
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        runOnUiThread(this::showMessages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
