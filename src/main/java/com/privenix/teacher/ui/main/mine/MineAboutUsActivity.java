/*
 * Shows the about-us screen by embedding a second activity's window inside this activity's own
 * layout. onCreate inflates the layout, tints the status bar, and builds the toolbar. It then
 * starts MineAboutUsWebViewActivity through the local activity manager, passing it a bundled HTML
 * page, the server URL, and the session token and language. The child's decor view is added into
 * the linear layout container.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.privenix.core.base.BaseActivityGroup;
import com.privenix.core.util.AppSession;
import com.privenix.teacher.R;

/**
 * 类名：关于我们
 */

public class MineAboutUsActivity extends BaseActivityGroup {

    /**
     * Container for the child activity's decor view. It is emptied before the view is added, so it
     * holds only that one view.
     */
    LinearLayout webViewLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_about_us_activity);

        setStatusBarStyle();

        setToolbar();

        webViewLinearLayout = findViewById(R.id.webViewLinearLayout);

        //显示webView的控制
        webViewLinearLayout.removeAllViews();
        // The extras carry the bundled asset page to open first, the server URL from resources,
        // and the current session's token and language.
        Intent intent = new Intent(this, MineAboutUsWebViewActivity.class);
        intent.putExtra("startUrl", ("file:///android_asset/widget/html/aboutUs.html"));
        intent.putExtra("appUrl", getString(R.string.server_url));
        intent.putExtra("appToken", AppSession.getToken());
        intent.putExtra("locale", AppSession.getLanguage());
        // The string is the id under which the local activity manager tracks this embedded child
        // activity.
        Window webViewWindow = getLocalActivityManager().startActivity("MineAboutUsWebViewActivity", intent);
        webViewLinearLayout.addView(webViewWindow.getDecorView());

    }

    /**
     * 设置标题
     */
    private void setToolbar() {
        setTitleText(getString(R.string.about_us));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 设置状态栏样式
     */
    @Override
    public void setStatusBarStyle() {
        // Uses the same appBar color as the toolbar background, so the status bar and toolbar look
        // continuous; the final argument is the alpha.
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.appBar), 0);
    }
}
