/*
 * Shows one system message as a web page embedded inside this activity's own layout. It reads
 * messageId from its intent and styles the status bar and toolbar. It then starts the web-view
 * activity through the local activity manager, passing a bundled HTML asset as the start URL along
 * with the server URL, session token, locale and message id, and adds that activity's decor view
 * to the container.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.privenix.core.base.BaseActivityGroup;
import com.privenix.core.util.AppSession;
import com.privenix.teacher.R;

public class MineMessageDetailActivity extends BaseActivityGroup {
    private String messageId;
    LinearLayout webViewLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message_detail);
        messageId = getIntent().getStringExtra("messageId");
        setStatusBarStyle();
        setToolbar();

        // Embed the web view activity that renders the system message page
        webViewLinearLayout = findViewById(R.id.webViewLinearLayout);
        // The container is emptied first so only the one embedded page view is shown.
        webViewLinearLayout.removeAllViews();
        Intent intent = new Intent(MineMessageDetailActivity.this,
                MineMessageDetailSuperWebViewActivity.class);
        intent.putExtra("startUrl", "file:///android_asset/widget/html/teacher/systemMessages.html");
        intent.putExtra("appUrl", getString(R.string.server_url));
        intent.putExtra("appToken", AppSession.getToken());
        intent.putExtra("locale", AppSession.getLanguage());
        // The message id is passed through unchanged from the list screen's intent.
        intent.putExtra("messageId", messageId);
        webViewLinearLayout.addView(
                getLocalActivityManager()
                        .startActivity("MineMessageDetailSuperWebViewActivity", intent)
                        .getDecorView());
    }

    private void setToolbar() {
        setTitleText(getString(R.string.sysytem_message));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    @Override
    public void setStatusBarStyle() {
        // Colours the status bar with the same app-bar colour used for the toolbar background.
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.appBar), 0);
    }
}
