/*
 * Settings screen for the signed-in teacher. It shows the masked phone number, current language,
 * cache size and push-message switch, all re-read in initView on every onStart. Taps open
 * MineBindingMobileActivity, MineChangePasswordActivity or MineChangeLanguageActivity, or show a
 * confirmation dialog for clearing the cache or logging out. The switch calls updatePushSwitch,
 * which turns the push channel on or off and updates the switch and the AppSession flag in its
 * success callback. Confirming logout resets session data, finishes each tracked activity and
 * opens LoginMobileActivity.
 */
package com.privenix.teacher.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.easeui.utils.video.ECLoginUtil;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.SwitchView;
import com.privenix.core.util.cache.DataCleanUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.people.User;
import com.privenix.piggy_app.util.StringUtil;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.ui.login.LoginMobileActivity;

/**
 * @classDescription:设置界面
 */
public class MineSettingsActivity extends TeacherBaseActivity {


    @Bind(R.id.mobileTextView)
    TextView mobileTextView;
    @Bind(R.id.languageTextView)
    TextView languageTextView;
    @Bind(R.id.cacheTextView)
    TextView cacheTextView;
    @Bind(R.id.switchViewRemind)
    SwitchView switchViewRemind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_settings_activity);
        // Unlike the labels, the toolbar is set up once per creation.
        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs on every start, so the labels are rebuilt from AppSession each time the
        // screen becomes visible again.
        initView();
    }

    private void initView() {
        // A language of "cn" or an empty value shows Chinese, "en" shows English, and any other
        // code leaves the label unchanged.
        if (AppSession.getLanguage().equals("cn") || StringUtil.isEmpty(AppSession.getLanguage())) {
            languageTextView.setText(R.string.Chinese);
        } else if (AppSession.getLanguage().equals("en")) {
            languageTextView.setText(R.string.English);
        }
        //缓存
        try {
            // If the size lookup throws, the stack trace is printed and the label keeps its
            // previous text.
            cacheTextView.setText(DataCleanUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化开关的开启关闭状态
        switchViewRemind.setOpened(AppSession.isMessageReceive());
        //switch控件点击事件
        switchViewRemind.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            // Each toggle direction asks for the matching push change; the switch and the stored
            // flag are set again in updatePushSwitch's success callback.
            @Override
            public void toggleToOn(SwitchView view) {
                //打开设置接收信息
                updatePushSwitch("1");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                //关闭设置接收信息
                updatePushSwitch("0");
            }
        });

        //电话号码显示
        if (StringUtil.isNotEmpty(AppSession.getPhone())) {
            // The mask keeps characters 0–2, puts four asterisks in place of indices 3–6 and keeps
            // everything from index 7 on, so an 11-digit number shows its first three digits, then
            // ****, then its last four. substring(7, length) requires the phone to have at least 7
            // characters.
            mobileTextView.setText(AppSession.getPhone().substring(0, 3) + "****"
                    + AppSession.getPhone().substring(7, AppSession.getPhone().length()));
        }
    }

    private void setTitle() {
        setTitleText(getString(R.string.settings));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * All six ids bound in the ViewBinder arrive here; pushRelativeLayout has no case below and
     * does nothing.
     */
    @OnClick({R.id.bindMobile, R.id.setPassword, R.id.languageRelativeLayout, R.id.cacheRelativeLayout, R.id.logoutTextView, R.id.pushRelativeLayout})
    public void onClick(View v) {

        if (AntiShake.check(v.getId())) {    //判断是否多次点击
            return;
        }

        switch (v.getId()) {
            case R.id.bindMobile: {   //绑定手机号
                Intent mobileIntent = new Intent(MineSettingsActivity.this, MineBindingMobileActivity.class);
                startActivity(mobileIntent);
            }
            break;
            case R.id.setPassword: {  //修改密码
                Intent passwordIntent = new Intent(MineSettingsActivity.this, MineChangePasswordActivity.class);
                startActivity(passwordIntent);
            }
            break;
            case R.id.languageRelativeLayout: {   //语言切换
                Intent languageIntent = new Intent(MineSettingsActivity.this, MineChangeLanguageActivity.class);
                startActivity(languageIntent);
            }
            break;
            case R.id.cacheRelativeLayout: {  //清除缓存
                showClearCacheDialog();
            }
            break;
            case R.id.logoutTextView: { //退出
                getCancelDialog();
            }
            break;
            default:
                break;
        }

    }

    private void getCancelDialog() {
        // The content is inflated without a parent and handed to MyDialog, so its buttons are
        // looked up on this inflated view rather than on the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.logout_dialog, null);
        final MyDialog dialog = new MyDialog(this, view);
        final TextView cancel = view.findViewById(R.id.cancelTextView);
        final TextView submit = view.findViewById(R.id.submitTextView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A y offset of -167 is applied to the dialog window's position; the clear-cache dialog
        // uses the same value.
        lp.y = -167;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Cancel only closes the dialog and leaves the session untouched.
                dialog.cancel();
            }
        });
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();

                //退出登录
                String userName = AppSession.getUserName();
                // An empty User replaces the stored one and the teacher id is set to an empty
                // string; ECLoginUtil.logout is called after both.
                AppSession.setUser(new User());
                AppSession.setTeacherId("");
                ECLoginUtil.logout();

                //关闭所有的Activity
                for (Activity activity : coreApplication.getActivityList()) {
                    activity.finish();
                }

                //跳到登录页
                Intent loginIntent = new Intent(getApplicationContext(), LoginMobileActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing LoginMobileActivity in the task come
                // to the top, and activities above it are cleared.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.putExtra("name", userName);
                startActivity(loginIntent);
            }
        });

        dialog.show();
    }

    /**
     * 清除缓存dialog
     */
    private void showClearCacheDialog() {
        View view = LayoutInflater.from(MineSettingsActivity.this).inflate(R.layout.logout_dialog, null);
        final MyDialog dialog = new MyDialog(MineSettingsActivity.this, view);
        // This is the same layout as the logout dialog with only the title text changed, so both
        // dialogs rely on the same cancel and submit ids.
        final TextView dialogTitleTextView = view.findViewById(R.id.dialogTitleTextView);
        final TextView cancel = view.findViewById(R.id.cancelTextView);
        final TextView submit = view.findViewById(R.id.submitTextView);
        dialogTitleTextView.setText(getString(R.string.accept_clear_cache));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = -167;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.cancel();
            }
        });
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog is dismissed before the cache and messages are cleared.
                dialog.dismiss();

                //清除所有的缓存
                DataCleanUtil.clearAllCache(MineSettingsActivity.this);

                //清除所有的消息
                deleteAllMessage();

                try {
                    // The size is recomputed after clearing, so the label shows what remains; if
                    // this throws, the old size stays visible.
                    cacheTextView.setText(DataCleanUtil.getTotalCacheSize(MineSettingsActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * 推送设置
     *
     * @param isPushOn "0" 关闭推送，其他值开启推送
     */
    private void updatePushSwitch(String isPushOn) {
        // "0".equals(...) also accepts null, which counts as a non-"0" value and turns push on.
        if ("0".equals(isPushOn)) {
            PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    // The switch and AppSession are updated here, after the push service reports
                    // success.
                    switchViewRemind.setOpened(false);
                    AppSession.setMessageReceive(false);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // On failure only the error is logged, so AppSession keeps its previous flag
                    // and the next initView sets the switch back to that state.
                    Logcat.e(errorCode + "\n" + errorMessage);
                }
            });
        } else {
            PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    switchViewRemind.setOpened(true);
                    AppSession.setMessageReceive(true);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logcat.e(errorCode + "\n" + errorMessage);
                }
            });
        }
    }
}
