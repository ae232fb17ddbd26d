/*
 * Handles sign-in by phone number and password. onStart fills in the phone field, from the "name"
 * extra when it is present and otherwise from the last saved login. It also attaches watchers that
 * enable the login button only when both fields have text. A login click runs checkLogin and then
 * netLogin, which posts the credentials. On success it stores the user in AppSession, signs in to
 * messaging when an IM username exists, and opens MainPageActivity. The forgot-password link opens
 * LoginForgetPasswordFirstActivity with the current phone text.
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

import com.google.gson.Gson;
import com.hyphenate.easeui.utils.video.ECLoginUtil;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Check;
import com.privenix.core.util.EditTextUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.people.People;
import com.privenix.piggy_app.util.Md5;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.rey.material.widget.EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class LoginMobileActivity extends TeacherBaseActivity {

    @Bind(R.id.phoneNumEditText)
    EditText phoneNumEditText;
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    @Bind(R.id.loginButton)
    Button loginButton;

    /**
     * Static, so it is shared across instances. It is reset to false on each start and set to true
     * when leaving for the forgot-password screen or after a successful login.
     */
    public static boolean flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_mobile_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        flag = false;
        if (getIntent().getStringExtra("name") != null) {
            phoneNumEditText.setText(getIntent().getStringExtra("name"));
        } else {
            phoneNumEditText.setText(AppSession.getLastLoginInfo());
        }
        // Moves the cursor to the end of the filled-in number.
        EditTextUtil.setSelectionAtLast(phoneNumEditText);
        loginButtonEnabled();
    }

    @OnClick({R.id.loginButton, R.id.startForgetPasswordView})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.loginButton:
                // Only the password is validated before sending. The phone field is held only to
                // the watchers' non-blank rule.
                if (checkLogin()) {
                    netLogin();
                }
                break;
            case R.id.startForgetPasswordView:
                flag = true;
                Intent forgetPasswordIntent = new Intent(this, LoginForgetPasswordFirstActivity.class);
                forgetPasswordIntent.putExtra("account", phoneNumEditText.getText().toString());
                startActivity(forgetPasswordIntent);
                break;
        }
    }


    private void netLogin() {
        hideSoftInput();

        // The password goes out only after Md5.encrypt, and the phone text is sent as userName.
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.loginMobile)
                .addHeader("locale", AppSession.getLanguage())
                .addParams("userName", phoneNumEditText.getText().toString())
                .addParams("password", Md5.encrypt(passwordEditText.getText().toString()))
                .addParams("type", "3")
                .addParams("deviceType", "1")
                .addParams("deviceNumber", AppSession.getDeviceId())

                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if (response.getReturnState().equals("OK")) {
                    // returnData is parsed as a People, and its user supplies every value stored
                    // in the session below.
                    People user = new Gson().fromJson(response.getReturnData(), People.class);
                    //存入Session
                    AppSession.setUser(user.getUser());
                    AppSession.setLastLoginInfo(String.valueOf(phoneNumEditText.getText()));
                    AppSession.setTeacherId(user.getUser().getTeacherId());
                    // Push delivery is recorded as on only when isPushOn is exactly "1".
                    AppSession.setMessageReceive("1".equals(user.getUser().getIsPushOn()));
                    String username = user.getUser().getImUsername();
                    // A null IM username is treated as empty, so the check below needs no separate
                    // null case.
                    if (username == null) {
                        username = "";
                    }
                    if (!username.isEmpty()) {
                        ECLoginUtil.signIn(username, LoginMobileActivity.this);
                    } else {
                        // Without an IM username the error is shown, but the flow still goes on to
                        // the main page.
                        phoneNumEditText.setError(getString(R.string.letter_not_contact));
                    }
                    flag = true;
                    Intent intent = new Intent(LoginMobileActivity.this, MainPageActivity.class);
                    startActivity(intent);
                } else {
                    // Any state other than "OK" shows the server's message on the password field
                    // and leaves the user on this screen.
                    passwordEditText.setError(response.getReturnMsg());
                }
            }
        });
    }

    private void loginButtonEnabled() {
        phoneNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                phoneNumEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login is enabled only when the trimmed phone and the untrimmed password are both
                // non-empty. For example, two spaces in the phone field keep the button disabled.
                if (!s.toString().trim().isEmpty() && !passwordEditText.getText().toString().isEmpty()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the phone field is saved as the last login info. The next start
                // without a "name" extra then restores what was typed, even if no login succeeded.
                AppSession.setLastLoginInfo(String.valueOf(phoneNumEditText.getText()));
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                passwordEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher's rule, so an edit in either field updates the button.
                if (!s.toString().isEmpty() && !phoneNumEditText.getText().toString().trim().isEmpty()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkLogin() {
        boolean check = true;

        if (!Check.passCheck(passwordEditText.getText().toString())) {
            passwordEditText.setError(getString(R.string.login_pwd_error));
            check = false;
        }
        return check;
    }

}
