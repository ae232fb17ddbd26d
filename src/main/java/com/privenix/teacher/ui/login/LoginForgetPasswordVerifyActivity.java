/*
 * Runs the phone-verification step of password recovery: the user types a phone number, requests
 * an SMS code, types the code and presses next. Button clicks pass through onClick, which checks
 * the number with checkPhoneNumber and then calls netSendVerify or netVerifyCode. A successful
 * send starts a 61-second MyCountDownTimer. Its ticks set isSendCode, and the phone field's
 * watcher reads that flag to keep the get-code button disabled until onFinish clears it. A
 * successful verification opens LoginForgetPasswordActivity with the phone and the userName extra
 * this activity received.
 */
package com.privenix.teacher.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Check;
import com.privenix.core.util.click.AntiShake;
import com.privenix.overrideUI.Toast;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.rey.material.widget.EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class LoginForgetPasswordVerifyActivity extends TeacherBaseActivity {
    @Bind(R.id.forgetPasswordPhoneNumEditText)
    EditText forgetPasswordPhoneNumEditText;
    @Bind(R.id.forgetPasswordVerifyCodeEditText)
    EditText forgetPasswordVerifyCodeEditText;
    @Bind(R.id.forgetPasswordGetVerifyCodeButton)
    Button forgetPasswordGetVerifyCodeButton;
    @Bind(R.id.forgetPasswordNextButton)
    Button forgetPasswordNextButton;

    /**
     * 61000 ms with a 1000 ms interval, so the button label counts down from about 61 seconds, one
     * tick per second.
     */
    private final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(61000, 1000);
    /**
     * True while the countdown is running. The timer writes it and the phone watcher reads it.
     */
    private boolean isSendCode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_password_verify_activity);
        setTitle();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        buttonEnabled();
    }

    private void setTitle() {
        setTitleText(getString(R.string.forget_password));
        setTitleTextColor(R.color.black);
        setLeftIcon(R.mipmap.ic_arrow_back_black);
        setLeftOnClickFinish();
    }

    @OnClick({R.id.forgetPasswordGetVerifyCodeButton, R.id.forgetPasswordNextButton})
    public void onClick(View view) {
        // When AntiShake.check reports true for this id, the click is ignored. This comes on top
        // of the debouncing the binder already does.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.forgetPasswordGetVerifyCodeButton:
                // Both actions need a phone number that passes Check.telCheck. A failing number
                // only shows an error and sends nothing.
                if (checkPhoneNumber()) {
                    netSendVerify();
                }
                break;
            case R.id.forgetPasswordNextButton:
                if (checkPhoneNumber()) {
                    netVerifyCode();

                }
                break;
        }
    }

    private void buttonEnabled() {
        forgetPasswordPhoneNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Replaces any earlier error on the phone field with an empty one on each edit.
                forgetPasswordPhoneNumEditText.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Get-code is enabled only when the trimmed phone is non-empty and no countdown is
                // running, so typing during the countdown cannot re-enable it.
                if (s.toString().trim().isEmpty() || isSendCode) {
                    forgetPasswordGetVerifyCodeButton.setEnabled(false);
                } else {
                    forgetPasswordGetVerifyCodeButton.setEnabled(true);
                }
                // Next needs both a non-blank phone and a non-empty code. The code is not trimmed,
                // so a single space counts as entered.
                if (s.toString().trim().isEmpty() || forgetPasswordVerifyCodeEditText.getText().toString().isEmpty()) {
                    forgetPasswordNextButton.setEnabled(false);
                } else {
                    forgetPasswordNextButton.setEnabled(true);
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
                // Same rule for next, checked from the code field's side, so an edit in either
                // field updates the button.
                if (s.toString().isEmpty() || forgetPasswordPhoneNumEditText.getText().toString().trim().isEmpty()) {
                    forgetPasswordNextButton.setEnabled(false);
                } else {
                    forgetPasswordNextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkPhoneNumber() {
        boolean check = true;
        // The raw, untrimmed text is checked here, although the watchers trim it when deciding
        // whether to enable the buttons.
        if (!Check.telCheck(forgetPasswordPhoneNumEditText.getText().toString())) {
            forgetPasswordPhoneNumEditText.setError(getString(R.string.login_mobile_error));
            check = false;
        }
        return check;
    }


    private void netSendVerify() {
        // userName comes from the launching intent and is passed on unchanged to both requests.
        final String userName = getIntent().getStringExtra("userName");
        RequestCall sendCodeCall = OkHttpUtils.post()
                .url(TeacherUrl.forgetVerifyCode)
                .addHeader("locale", AppSession.getLanguage())
                .addParams("phone", forgetPasswordPhoneNumEditText.getText().toString())
                .addParams("smsBizType", "TEACHER_FORGET_PWD")
                .addParams("userType", "3")
                .addParams("userName", userName)
                .build();
        sendCodeCall.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Only a return state of "OK" starts the countdown and shows the toast. Any other
                // state leaves the button as it is, with nothing shown here beyond what
                // TeacherCallBack does.
                if ("OK".equals(response.getReturnState())) {
                    myCountDownTimer.start();
                    Toast.makeText(LoginForgetPasswordVerifyActivity.this, R.string.send_sms_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void netVerifyCode() {
        final String userName = getIntent().getStringExtra("userName");
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.verifyForgetCode)
                .addHeader("locale", AppSession.getLanguage())
                .addParams("mobilePhone", forgetPasswordPhoneNumEditText.getText().toString())
                .addParams("code", forgetPasswordVerifyCodeEditText.getText().toString())
                .addParams("userType", "3")
                .addParams("userName", userName)
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // On "OK" the next screen opens with the phone and userName. This activity is not
                // finished, so it stays open behind the next screen.
                if (response.getReturnState().equals("OK")) {//跳转
                    Intent intent = new Intent(LoginForgetPasswordVerifyActivity.this, LoginForgetPasswordActivity.class);
                    intent.putExtra("phone", forgetPasswordPhoneNumEditText.getText().toString());
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        // Both fields use the phone keypad, which suits the numeric code as well as the number.
        forgetPasswordPhoneNumEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        forgetPasswordVerifyCodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update this
        // screen's button after it is destroyed.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override

        public void onTick(long millisUntilFinished) {

            forgetPasswordGetVerifyCodeButton.setEnabled(false);

            // Integer division of the remaining milliseconds gives whole seconds: 59,400 ms left
            // shows 59 followed by the resend text.
            forgetPasswordGetVerifyCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.resend_text));
            // Once this is set, the phone watcher will not re-enable get-code until onFinish
            // clears it.
            isSendCode = true;
        }

        //计时完毕的方法

        @Override
        public void onFinish() {

            // Restores the original label and clears isSendCode. The button is re-enabled only if
            // the phone field is not empty, and here that is checked without trimming.
            forgetPasswordGetVerifyCodeButton.setText(getString(R.string.get_verify_code));
            isSendCode = false;
            if (!forgetPasswordPhoneNumEditText.getText().toString().isEmpty()) {
                forgetPasswordGetVerifyCodeButton.setEnabled(true);
            }
        }
    }
}
