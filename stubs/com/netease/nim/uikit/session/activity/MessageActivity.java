// Stand-in for the NetEase IM UIKit's chat screens (P2P and team sessions). No IM server is
// reached, so no messages arrive: the screen only names the session it was opened for.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MessageActivity extends Activity {

    public static final String EXTRA_SESSION_ID = "account";
    public static final String EXTRA_SESSION_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_SESSION_ID));
        setContentView(text);
    }
}
