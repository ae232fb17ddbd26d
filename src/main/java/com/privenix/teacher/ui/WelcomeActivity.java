/*
 * Shows the launch screen, applies the stored language, asks for camera, storage and microphone
 * permissions, and then routes the user onward. onCreate sets the locale before inflating the
 * layout and hides the first-run controls on later runs. It then hands a listener to the inherited
 * runtime permission request. When permissions are granted, the listener opens the main page if a
 * token is stored, or opens mobile login after a short delay if this is not the first run. onClick
 * handles the start button and the language switch, which stores the new language and recreates
 * the screen through restartAct.
 */
package com.privenix.teacher.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.PermissionListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.click.AntiShake;
import com.privenix.core.util.language.LocaleUtils;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.util.StringUtil;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.ui.login.LoginMobileActivity;
import com.privenix.teacher.ui.main.MainPageActivity;

import java.util.List;

public class WelcomeActivity extends TeacherBaseActivity {

    @Bind(R.id.startLoginButton)
    Button startLoginButton;
    @Bind(R.id.changeLanguageView)
    TextView changeLanguageView;
    @Bind(R.id.btnLinearLayout)
    LinearLayout btnLinearLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so the layout inflates with the chosen
        // strings. Any stored value other than "en" selects Chinese. An empty value is replaced by
        // "cn" without calling updateLocale.
        if(StringUtil.isNotEmpty(AppSession.getLanguage())) {
            if(AppSession.getLanguage().equals("en")) {
                LocaleUtils.updateLocale(this, LocaleUtils.LOCALE_ENGLISH);
            } else {
                LocaleUtils.updateLocale(this, LocaleUtils.LOCALE_CHINESE);
            }
        } else {
            AppSession.setLanguage("cn");
        }
        setContentView(R.layout.activity_welcome);
        // Stays invisible until onGranted runs and requestFloatingWindowPermission() returns true.
        startLoginButton.setVisibility(View.INVISIBLE);

        // On any run after the first, the language switch and button row are removed from layout,
        // and onGranted moves on to login or the main page without user input.
        if (!AppSession.isFirstRun()) {
            changeLanguageView.setVisibility(View.GONE);
            btnLinearLayout.setVisibility(View.GONE);
        } else {
            changeLanguageView.setVisibility(View.VISIBLE);
            btnLinearLayout.setVisibility(View.VISIBLE);
        }
        // Requests the three permissions together and reacts through the listener below.
        requestRunTimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // Nothing is shown or started unless requestFloatingWindowPermission()
                        // returns true, so otherwise the start button stays invisible.
                        if (requestFloatingWindowPermission()){
                            startLoginButton.setVisibility(View.VISIBLE);
                            // A stored token skips login and opens the main page. This branch does
                            // not finish the welcome screen, unlike the delayed login path.
                            if(StringUtil.isNotEmpty(AppSession.getToken())) {
                                Intent intent = new Intent(WelcomeActivity.this, MainPageActivity.class);
                                startActivity(intent);
                            } else {
                                if (!AppSession.isFirstRun()) {
                                    // With no token and not a first run, login opens after 500 ms
                                    // and finish(false) closes this screen. On a first run,
                                    // nothing happens until the user taps the start button.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(WelcomeActivity.this, LoginMobileActivity.class));
                                            finish(false);
                                        }
                                    }, 500);

                                }
                            }
                        }

                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // Builds one toast text by appending the string for each denied permission
                        // in list order. Permissions other than the three requested add nothing.
                        String message="";
                        for (String permission:deniedPermission){
                            switch (permission){
                                case Manifest.permission.CAMERA:
                                    message += getString(R.string.camera_limit);
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    message += getString(R.string.save_limit);
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    message += getString(R.string.microphone_limit);
                                    break;
                            }

                        }

                        message = message.substring(1, message.length());
                        message =  message + getString(R.string.refused_later);
                        Toast.makeText(WelcomeActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });

        // Checked again right after the permission request, so the user sees the grant hint
        // whenever this returns false.
        if (!requestFloatingWindowPermission()){
            Toast .makeText(getApplicationContext()
                    , R.string.grant_this_permission, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shared handler for the start button and the language text. When AntiShake.check reports true
     * for the clicked id, the click is dropped.
     */
    @OnClick({R.id.startLoginButton,R.id.changeLanguageView})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.startLoginButton:
                intent = new Intent(this, LoginMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.changeLanguageView:
                // Toggles the language. If switching to English is needed, English is applied and
                // stored as "en"; otherwise, if Chinese is needed, it is applied and stored as
                // "cn". When neither needs an update, nothing is saved and the screen is not
                // restarted.
                if (LocaleUtils.needUpdateLocale(this, LocaleUtils.LOCALE_ENGLISH)) {
                    LocaleUtils.updateLocale(this, LocaleUtils.LOCALE_ENGLISH);
                    AppSession.setLanguage("en");
                    restartAct();
                } else if (LocaleUtils.needUpdateLocale(this, LocaleUtils.LOCALE_CHINESE)) {
                    LocaleUtils.updateLocale(this, LocaleUtils.LOCALE_CHINESE);
                    AppSession.setLanguage("cn");
                    restartAct();
                }
                break;
        }
    }


    /**
     * Finishes this instance and starts a fresh WelcomeActivity so onCreate runs again with the
     * new locale. The zero transition arguments suppress the switch animation.
     */
    private void restartAct() {
        finish();
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Only OVERLAY_REQUEST results are handled. The toast reflects whether
     * Settings.canDrawOverlays now permits overlays, whatever resultCode says.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == OVERLAY_REQUEST){

            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, R.string.refused_later_try, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, R.string.permission_successful, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
