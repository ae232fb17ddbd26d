/*
 * Subclasses the external web-page activity and adds no behaviour of its own; onCreate only defers
 * to the parent.
 */
package com.privenix.teacher.ui.main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.uzmap.pkg.openapi.ExternalActivity;

public class MineMessageDetailSuperWebViewActivity extends ExternalActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
