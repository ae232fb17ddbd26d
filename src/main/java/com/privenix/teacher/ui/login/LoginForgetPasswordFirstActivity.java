/*
 * Takes the account name as the first step of password recovery. onStart prefills the field from
 * the "account" extra, and a watcher enables the next button only while the trimmed text is
 * non-empty. A click posts the name to the forgetAccount endpoint, and an "OK" reply opens the
 * verification screen with the name passed as "userName".
 */
package com.privenix.teacher.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.click.AntiShake;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.rey.material.widget.EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class LoginForgetPasswordFirstActivity extends TeacherBaseActivity {

    @Bind(R.id.forgetPasswordEditText)
    EditText forgetPasswordEditText;
    @Bind(R.id.forgetNextPasswordButton)
    Button forgetNextPasswordButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_password_first_activity);
        setTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        buttonEnabled();
        // The starting intent is expected to carry "account". An empty string leaves the field as
        // the layout defines it.
        String account = getIntent().getStringExtra("account");
        if (!account.isEmpty()){
            forgetPasswordEditText.setText(account);
        }
    }

    private void setTitle() {
        setTitleText(getString(R.string.forget_password));
        setTitleTextColor(R.color.black);
        setLeftIcon(R.mipmap.ic_arrow_back_black);
        setLeftOnClickFinish();
    }

    @OnClick(R.id.forgetNextPasswordButton)
    public void onClick(View view) {
        // Clicks for which AntiShake.check returns true are dropped before the switch.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.forgetNextPasswordButton:
                //进行网络判断,若账号有注册则跳到下一个页面
                netCheck();
                break;
        }
    }

    private void netCheck() {
        // Sends userType "3" with the raw field text and the stored language as the locale header.
        // The field is read again when the reply arrives, so edits made while waiting change the
        // userName passed on.
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.forgetAccount)
                .addHeader("locale", AppSession.getLanguage())
                .addParams("userType", "3")
                .addParams("userName",forgetPasswordEditText.getText().toString()).build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if (response.getReturnState().equals("OK")){
                    //进行下一步的验证码
                    Intent intent = new Intent(LoginForgetPasswordFirstActivity.this,LoginForgetPasswordVerifyActivity.class);
                    intent.putExtra("userName",forgetPasswordEditText.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Text made only of whitespace counts as empty, so "  " keeps the button disabled.
     * beforeTextChanged clears any error shown on the field once editing starts.
     */
    private void buttonEnabled() {
        forgetPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                forgetPasswordEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty()) {
                    forgetNextPasswordButton.setEnabled(true);
                } else {
                    forgetNextPasswordButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
