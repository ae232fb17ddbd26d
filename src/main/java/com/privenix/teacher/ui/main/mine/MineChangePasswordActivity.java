/*
 * Screen for changing the account password. Three watchers enable the confirm button only while
 * all three fields are non-empty. A click passes through an anti-shake check and then
 * checkPassword's format, length and match rules. It then posts MD5 hashes of the new and old
 * passwords with the session headers, and on an OK reply closes the screen and shows the server
 * message.
 */
package com.privenix.teacher.ui.main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Check;
import com.privenix.core.util.click.AntiShake;
import com.privenix.core.widget.ClearEditText;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.util.Md5;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 类名：修改密码
 */

public class MineChangePasswordActivity extends TeacherBaseActivity {

    //原密码
    @Bind(R.id.ed_modify_originalcipher)
    ClearEditText oldPasswordEditText;
    //新密码
    @Bind(R.id.ed_modify_newpassword)
    ClearEditText newPasswordEditText;
    //确认密码
    @Bind(R.id.ed_modify_confirmpassword)
    ClearEditText ensurePasswordEditText;
    //确认按钮
    @Bind(R.id.ensureButton)
    TextView ensureButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_change_password_activity);

        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        buttonEnabled();
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        setTitleText(getString(R.string.set_mobile));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    @OnClick({R.id.ensureButton})
    public void onClick(View view) {
        // A click that AntiShake.check flags as a repeat for this id is ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ensureButton:
                // The request is sent only when every rule in checkPassword passes; otherwise that
                // method has already shown a toast.
                if (checkPassword()) {
                    netChangePassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按钮的可用性判断
     */
    private void buttonEnabled() {
        // All three watchers apply the same rule from their own field's side. The edited field's
        // text is trimmed, but the other two are only checked for emptiness.
        oldPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: old "abc123", new "x", confirm "" leaves confirm disabled until the
                // confirm field gets text.
                if (!s.toString().trim().isEmpty() && !newPasswordEditText.getText().toString().isEmpty() && !ensurePasswordEditText.getText().toString().isEmpty()) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty() && !oldPasswordEditText.getText().toString().isEmpty() && !ensurePasswordEditText.getText().toString().isEmpty()) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ensurePasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty() && !newPasswordEditText.getText().toString().isEmpty() && !oldPasswordEditText.getText().toString().isEmpty()) {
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
     * 判空以及密码的长度，确认密码是否与新密码输入一致
     */
    private boolean checkPassword() {
        boolean check = true;
        // Fields are checked in order old, new, confirm, and only the first failure's toast is
        // shown. Each field must pass Check.passCheck and have 6 to 16 characters after trimming.
        // For example, an old password "abc" fails here, and the new password is not checked.
        if (!Check.passCheck(oldPasswordEditText.getText().toString()) || oldPasswordEditText.getText().toString().trim().length() < 6 || oldPasswordEditText.getText().toString().trim().length() > 16) {
            Toast.makeText(this, R.string.original_password_error, Toast.LENGTH_SHORT).show();
            check = false;
        } else if (!Check.passCheck(newPasswordEditText.getText().toString()) || newPasswordEditText.getText().toString().trim().length() < 6 || newPasswordEditText.getText().toString().trim().length() > 16) {
            Toast.makeText(this, R.string.new_password_error, Toast.LENGTH_SHORT).show();
            check = false;
        } else if (!Check.passCheck(ensurePasswordEditText.getText().toString()) || ensurePasswordEditText.getText().toString().trim().length() < 6 || ensurePasswordEditText.getText().toString().trim().length() > 16 || !ensurePasswordEditText.getText().toString().trim().equals(newPasswordEditText.getText().toString().trim())) {
            Toast.makeText(this, R.string.ensure_password_error, Toast.LENGTH_SHORT).show();
            check = false;
        }
        return check;
    }

    /**
     * 更新密码的网络请求
     */
    private void netChangePassword() {
        // Both passwords are hashed with Md5.encrypt from the untrimmed field text. userType is
        // always sent as "3".
        RequestCall requestCall = OkHttpUtils.post()
                .url(TeacherUrl.changePwd)
                .addHeader("locale", AppSession.getLanguage())
                .addHeader("token", AppSession.getToken())
                .addParams("password", Md5.encrypt(newPasswordEditText.getText().toString()))
                .addParams("originalPwd", Md5.encrypt(oldPasswordEditText.getText().toString()))
                .addParams("userType", "3")
                .build();
        requestCall.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);

                // Only an OK state closes the screen; the toast uses this activity as its context
                // after finish is called.
                if (response.getReturnState().equals("OK")) {
                    finish();
                    Toast.makeText(MineChangePasswordActivity.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
