// Stand-in for the NetEase IM UIKit's chat screens (P2P and team sessions): the session's name, the
// app's buttons for P2P chats (each button's view id is its icon id) and the messages the
// signed-in account and the session exchanged, each shown by the view holder the app registered
// for its attachment type (a text message as its text). Opening the chat marks its messages read.
// A text field and a send button send a text message to the session.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageActivity extends Activity {

    public static final String EXTRA_SESSION_ID = "account";
    public static final String EXTRA_SESSION_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        final SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(sessionId);
        root.addView(title);
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        if (type == SessionTypeEnum.P2P && customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView view = new ImageView(this);
                view.setId(button.iconId);
                view.setImageResource(button.iconId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(MessageActivity.this, v, sessionId);
                    }
                });
                root.addView(view);
            }
        }
        final MsgService service = NIMClient.getService(MsgService.class);
        for (IMMessage message : service.queryMessages(sessionId)) {
            if (message.getAttachment() == null) {
                TextView text = new TextView(this);
                text.setText(message.getContent());
                root.addView(text);
                continue;
            }
            Class<? extends MsgViewHolderBase> holder = NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
            // A message whose attachment type has no registered holder is left out; the kit shows
            // such messages with its fallback holder.
            if (holder != null) {
                try {
                    root.addView(holder.newInstance().getView(this, message, root));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        service.clearUnreadCount(sessionId, type);
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMMessage message = MessageBuilder.createTextMessage(sessionId, type, input.getText().toString());
                service.sendMessage(message, false);
                TextView text = new TextView(MessageActivity.this);
                text.setText(message.getContent());
                root.addView(text, root.indexOfChild(input));
                input.setText("");
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
