/*
 * Activity that the about-us screen embeds as a child window; it adds nothing to the behaviour
 * inherited from ExternalActivity.
 */
package com.privenix.teacher.ui.main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.uzmap.pkg.openapi.ExternalActivity;

/**
 * 关于我们的webView
 */

public class MineAboutUsWebViewActivity extends ExternalActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
