/*
 * Sets a new password for an account reached through the forgot-password flow. The starting intent
 * supplies the "userName" and "phone" extras. Both text fields are watched so the submit button is
 * enabled only while both hold text. A click runs check() before netForgetPassword posts the
 * MD5-hashed entries to the forgetPassword endpoint, and an "OK" return state opens the mobile
 * login screen.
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
import com.privenix.core.util.Check;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.util.Md5;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.rey.material.widget.EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class LoginForgetPasswordActivity extends TeacherBaseActivity {

    @Bind(R.id.forgetPasswordEditText)
    EditText forgetPasswordEditText;
    @Bind(R.id.forgetPasswordVerifyCodeEditText)
    EditText forgetPasswordVerifyCodeEditText;
    @Bind(R.id.forgetPasswordButton)
    Button forgetPasswordButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_password_activity);
        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        buttonEnabled();
    }

    /**
     * Configures the inherited title bar with the forget-password title in black, a back arrow,
     * and a left action that finishes the activity.
     */
    private void setTitle() {
        setTitleText(getString(R.string.forget_password));
        setTitleTextColor(R.color.black);
        setLeftIcon(R.mipmap.ic_arrow_back_black);
        setLeftOnClickFinish();
    }

    @OnClick(R.id.forgetPasswordButton)
    public void onClick(View view) {
        // Clicks for which AntiShake.check returns true are ignored; otherwise the request is sent
        // only when check() passes.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.forgetPasswordButton:
                if (check()) {
                    netForgetPassword();
                }
                break;
        }
    }

    private void netForgetPassword() {
     // The account identity comes from the intent extras, not from anything typed on this screen.
     String userName = getIntent().getStringExtra("userName");
     String mobile = getIntent().getStringExtra("phone");

        // The confirm field is hashed into newPassword and the first field into password. Since
        // check() requires them to be equal, both carry the same MD5 value. userType is the fixed
        // string "3", and the locale header carries the stored language code.
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.forgetPassword)
                .addHeader("locale", AppSession.getLanguage())
                .addParams("mobilePhone",mobile)
                .addParams("newPassword", Md5.encrypt(forgetPasswordVerifyCodeEditText.getText().toString()))
                .addParams("password", Md5.encrypt(forgetPasswordEditText.getText().toString()))
                .addParams("userType", "3")
                .addParams("userName", userName)
                .build();

        // super.onResponse runs first for TeacherCallBack's own handling. Only an "OK" return
        // state navigates, and this screen stays open afterwards.
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if ("OK".equals(response.getReturnState())) {
                    Intent intent = new Intent(LoginForgetPasswordActivity.this,LoginMobileActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Each watcher re-evaluates both fields on every change. The first field is trimmed but the
     * second is not, so "   " in the first keeps the button disabled, while "   " in the second
     * enables it if the first has text.
     */
    private void buttonEnabled() {
        forgetPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the error here removes any message left by check() as soon as the user
                // edits the field.
                forgetPasswordEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().isEmpty() || forgetPasswordVerifyCodeEditText.getText().toString().isEmpty()) {
                    forgetPasswordButton.setEnabled(false);
                } else {
                    forgetPasswordButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        forgetPasswordVerifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                forgetPasswordVerifyCodeEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty() || forgetPasswordEditText.getText().toString().trim().isEmpty()) {
                    forgetPasswordButton.setEnabled(false);
                } else {
                    forgetPasswordButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs both validations without stopping early so each field shows its own error. The first
     * field must pass Check.passCheck; the second must also pass it and equal the first exactly.
     * For example, "abc123" and "abc124" flag the second field, and the first only if passCheck
     * rejects it.
     */
    private boolean check() {
        boolean check = true;
        if (!Check.passCheck(forgetPasswordEditText.getText().toString())){
            forgetPasswordEditText.setError(getString(R.string.login_pwd_error));
            check = false;
        }
        if (!Check.passCheck(forgetPasswordVerifyCodeEditText.getText().toString()) || !forgetPasswordVerifyCodeEditText.getText().toString().equals(forgetPasswordEditText.getText().toString())) {
            forgetPasswordVerifyCodeEditText.setError(getString(R.string.ensure_password_error));
            check = false;
        }
        return check;
    }
}
