/*
 * Lets the teacher switch the app between Chinese ("cn") and English ("en"). onCreate marks the
 * stored language with a check and wires both rows to changeLanguage. When the choice matches the
 * stored value, changeLanguage just closes; otherwise it saves the choice, updates the locale,
 * starts the main page and finishes every activity the application keeps in its list.
 */
package com.privenix.teacher.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.language.LocaleUtils;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.ui.main.MainPageActivity;

/**
 * 切换语言：中文或英文
 */
public class MineChangeLanguageActivity extends TeacherBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_change_language_activity);
        // An empty language counts as Chinese, as in the settings screen.
        boolean english = "en".equals(AppSession.getLanguage());
        // Exactly one check mark shows; INVISIBLE keeps each row's layout the same either way.
        findViewById(R.id.chineseCheckTextView).setVisibility(english ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.englishCheckTextView).setVisibility(english ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.chineseRelativeLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                changeLanguage("cn");
            }
        });
        findViewById(R.id.englishRelativeLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                changeLanguage("en");
            }
        });
        setTitle();
    }

    private void setTitle() {
        setTitleText(getString(R.string.change_language_title));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 保存并应用语言，关闭所有页面并重新打开主页面，使其显示新语言
     *
     * @param language "cn" 中文，"en" 英文
     */
    private void changeLanguage(String language) {
        // Compared with the raw stored value: when that value is empty, tapping Chinese does not
        // match, so "cn" is saved and the app restarts.
        if (language.equals(AppSession.getLanguage())) {
            finish();
            return;
        }
        // Stored in AppSession, the same value the check marks and the request headers read.
        AppSession.setLanguage(language);
        LocaleUtils.updateLocale(this, "en".equals(language) ? LocaleUtils.LOCALE_ENGLISH : LocaleUtils.LOCALE_CHINESE);
        // Open screens keep the old texts, so all of them close (Welcome or login underneath too)
        // and the main page opens again in the new language.
        startActivity(new Intent(this, MainPageActivity.class));
        // startActivity only queues the main page, so it is not yet in this list when the loop
        // finishes the open screens.
        for (Activity activity : coreApplication.getActivityList()) {
            activity.finish();
        }
        finish();
    }
}
