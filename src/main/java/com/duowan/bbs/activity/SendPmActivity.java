/*
 * Opens a private-message compose screen. onCreate reads an optional "toUser" extra to prefill the
 * recipient field, attaches the back-click handler and the send listener, and creates an empty
 * PmMessage held in pmRequest for the send step. onPause and onResume report the session to the
 * analytics agent.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.PmMessage;
import com.umeng.analytics.MobclickAgent;

public class SendPmActivity extends BaseActivity {

    AppContext appContext;
    private ImageView backView;
    private LinearLayout bottomBar;
    private FrameLayout contentFrame;
    private Button sendButton;
    EditText recipientInput;
    EditText contentInput;
    private String recipient;
    String pendingText;
    PmMessage pmRequest;
    /**
     * Built when the activity object is constructed, before onCreate runs, and attached to the
     * send button there.
     */
    private View.OnClickListener sendClickListener = new SendClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.send_pm);

        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(this, "SendPm");

        appContext = (AppContext) getApplication();
        // Null when the launching intent carries no "toUser" extra; the recipient field then keeps
        // its layout content.
        recipient = getIntent().getStringExtra("toUser");
        backView = (ImageView) findViewById(IdRes.pm_back);
        recipientInput = (EditText) findViewById(IdRes.pm_recipient);
        bottomBar = (LinearLayout) findViewById(IdRes.pm_bottom_bar);
        contentFrame = (FrameLayout) findViewById(IdRes.pm_content_frame);
        sendButton = (Button) findViewById(IdRes.pm_send);
        contentInput = (EditText) findViewById(IdRes.pm_content);

        backView.setOnClickListener(ActivityClicks.forActivity(this));
        sendButton.setOnClickListener(sendClickListener);

        if (recipient != null) {
            recipientInput.setText(recipient);
        }

        // A fresh PmMessage is made on each onCreate, so a recreated activity starts from an empty
        // request.
        pmRequest = new PmMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
