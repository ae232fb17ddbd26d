/*
 * Screen for binding a new mobile number to the teacher account. Tapping get-code validates the
 * number, posts a verify-code request, and on an OK reply starts a countdown that blocks
 * re-sending. Tapping confirm validates the number again and posts it with the entered code. On an
 * OK reply it stores the number in the session and opens the settings screen. Text watchers and
 * the countdown timer together control the button states, sharing the isSendCode flag.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 类名：绑定手机号界面
 */

public class MineBindingMobileActivity extends TeacherBaseActivity {

    @Bind(R.id.mobileEditText)
    EditText mobileEditText;
    @Bind(R.id.verificationCodeEditText)
    EditText verificationCodeEditText;
    @Bind(R.id.getVerifyCode)
    Button getVerifyCode;
    @Bind(R.id.ensureButton)
    Button ensureButton;

    //验证码计时器
    private final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(61 * 1000, 1 * 1000);
    /**
     * True while the countdown is running: every tick sets it and onFinish clears it. The phone
     * watcher reads it so typing cannot re-enable get-code during the countdown.
     */
    private boolean isSendCode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_binding_mobile_activity);

        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The buttons' enabled state changes only through these watchers and the timer. Nothing
        // here sets it before the first edit.
        buttonEnabled();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        setTitleText(getString(R.string.binding_mobile));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    @OnClick({R.id.getVerifyCode, R.id.ensureButton})
    public void onClick(View view) {
        // When AntiShake.check reports a repeat for this view id, the click is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.getVerifyCode:
                // Both actions first validate the phone number. An invalid number only shows a
                // toast and sends no request.
                if (checkPhoneNumber()) {
                    netSendVerify();
                }
                break;
            case R.id.ensureButton:
                if (checkPhoneNumber()) {
                    netChangeMobile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码的网络请求
     */
    private void netSendVerify() {
        // Sends the typed phone and a fixed business type, with the session language and token as
        // headers.
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.sendMobileCode)
                .addHeader("locale", AppSession.getLanguage())
                .addHeader("token", AppSession.getToken())
                .addParams("phone", mobileEditText.getText().toString())
                .addParams("smsBizType", "TEACHER_BINDING_PHONE")
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);

                // Only an OK state starts the countdown and shows the success toast; any other
                // reply leaves the button ready to retry.
                if ("OK".equals(response.getReturnState())) {
                    myCountDownTimer.start();
                    Toast.makeText(MineBindingMobileActivity.this, R.string.send_sms_success, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 绑定手机号的网络请求
     */
    private void netChangeMobile() {

        // Unlike the code request, this one sends the number under "mobilePhone" and adds the
        // typed code.
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.changeMobile)
                .addHeader("locale", AppSession.getLanguage())
                .addHeader("token", AppSession.getToken())
                .addParams("mobilePhone", mobileEditText.getText().toString())
                .addParams("code", verificationCodeEditText.getText().toString())
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);

                if ("OK".equals(response.getReturnState())) {
                    Intent intent = new Intent(MineBindingMobileActivity.this, MineSettingsActivity.class);
                    // The number saved to the session is read from the field when the reply
                    // arrives, not when the request was sent.
                    AppSession.setUserMobile(mobileEditText.getText().toString());
                    MineBindingMobileActivity.this.startActivity(intent);

                    Toast.makeText(MineBindingMobileActivity.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 按钮的可用性判断
     */
    private void buttonEnabled() {
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // get-code is enabled only when the trimmed phone is non-empty and no countdown is
                // running.
                if (!s.toString().trim().isEmpty() && !isSendCode) {
                    getVerifyCode.setEnabled(true);
                } else {
                    getVerifyCode.setEnabled(false);
                }
                // The phone is trimmed here but the code is not, so a code of only spaces still
                // enables confirm.
                if (!s.toString().trim().isEmpty() && !verificationCodeEditText.getText().toString().isEmpty()) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher's confirm rule from the code field's side, so both
                // edits keep confirm in step.
                if (!s.toString().isEmpty() && !mobileEditText.getText().toString().trim().isEmpty()) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判空和判断手机号的输入格式
     */
    private boolean checkPhoneNumber() {
        boolean check = true;
        // Check.telCheck alone decides whether the format is valid; a false result shows the
        // mobile_error toast.
        if (!Check.telCheck(mobileEditText.getText().toString())) {
            Toast.makeText(this, R.string.mobile_error, Toast.LENGTH_SHORT).show();
            check = false;
        }
        return check;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so later ticks and onFinish do not update this screen's views after it
        // is destroyed.
        myCountDownTimer.cancel();
    }

    /**
     * 类名：验证码计时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button stays off for the whole countdown.
            getVerifyCode.setEnabled(false);
            getVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.resend_text));
            isSendCode = true;
        }

        @Override
        public void onFinish() {
            getVerifyCode.setText(getString(R.string.get_verify_code));
            isSendCode = false;
            // Re-enables get-code when the untrimmed phone text is non-empty. The watcher trims
            // instead, so a phone of only spaces is enabled here.
            if (!mobileEditText.getText().toString().isEmpty()) {
                getVerifyCode.setEnabled(true);
            }
        }
    }
}
