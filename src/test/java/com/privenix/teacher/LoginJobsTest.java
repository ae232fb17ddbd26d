/*
 * Covers the teacher app's welcome screen (the first-run language switch, sending signed-in or
 * returning users on, and permission requests). It also covers sign-in and what it stores in
 * AppSession, the three-step forgotten-password flow, and signing out. Check's password and phone
 * rules and AntiShake's repeat window are tested directly. Screens are built with Robolectric, the
 * main looper's clock is advanced by hand for delayed starts and countdowns, and the backend's
 * teacher record is read to see what the app sent.
 */
package com.privenix.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.privenix.backend.BackendServer;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Check;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.people.User;
import com.privenix.piggy_app.util.Md5;
import com.privenix.teacher.ui.WelcomeActivity;
import com.privenix.teacher.ui.login.LoginForgetPasswordActivity;
import com.privenix.teacher.ui.login.LoginForgetPasswordFirstActivity;
import com.privenix.teacher.ui.login.LoginForgetPasswordVerifyActivity;
import com.privenix.teacher.ui.login.LoginMobileActivity;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.mine.MineSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Welcome, sign in, forgotten password, sign out. */
public class LoginJobsTest extends AppTest {

    /**
     * The seeded teacher's phone. Sign-in also accepts it in place of the account, and AppSession
     * stores it as the phone after signing in with ACCOUNT.
     */
    private static final String PHONE = "13800001111";

    /**
     * On a first run both the language toggle and the start button show. Each toggle stores the
     * other language, finishes the welcome screen and starts it again, so the new one shows its
     * start text in that language. Start leads to the login screen.
     */
    @Test
    public void welcomeFirstRunSwitchesLanguageAndStarts() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.changeLanguageView).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.startLoginButton).getVisibility());
        assertEquals("开始", text(welcome, R.id.startLoginButton));

        click(welcome.findViewById(R.id.changeLanguageView));
        assertEquals("en", AppSession.getLanguage());
        assertTrue(welcome.isFinishing());
        WelcomeActivity english = next(welcome, WelcomeActivity.class);
        assertEquals("Start", text(english, R.id.startLoginButton));

        click(english.findViewById(R.id.changeLanguageView));
        assertEquals("cn", AppSession.getLanguage());
        WelcomeActivity chinese = next(english, WelcomeActivity.class);
        assertEquals("开始", text(chinese, R.id.startLoginButton));

        click(chinese.findViewById(R.id.startLoginButton));
        next(chinese, LoginMobileActivity.class);
    }

    /**
     * Once signed in, the first run is over and welcome goes straight to the main page. With an
     * empty User stored instead, the toggle is hidden and nothing starts at once; the login screen
     * starts after 500 ms on the main looper's clock.
     */
    @Test
    public void welcomeSendsSignedInAndReturningUsersOn() {
        next(signIn(ACCOUNT, PASSWORD), MainPageActivity.class);
        assertFalse(AppSession.isFirstRun());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, MainPageActivity.class);

        AppSession.setUser(new User());
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.changeLanguageView).getVisibility());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(welcome, LoginMobileActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signInStoresTheSession() {
        // Push is turned off on the backend, so the stored flag comes back false.
        BackendServer.data().teacher.isPushOn = "0";
        // Logging the chat client out first makes the final wait prove that this sign-in logged it
        // in.
        EMClient.getInstance().logout(true);
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        View button = login.findViewById(R.id.loginButton);
        type(login, R.id.phoneNumEditText, ACCOUNT);
        // The button stays disabled until both fields hold text. Five characters enable it but
        // fail passCheck locally, and the error shows on the password field.
        assertFalse(button.isEnabled());
        type(login, R.id.passwordEditText, "12345");
        assertTrue(button.isEnabled());
        click(button);
        assertEquals(login.getString(R.string.login_pwd_error), error(login, R.id.passwordEditText));

        // A wrong password passes the local check, and the server's refusal is shown on the field.
        type(login, R.id.passwordEditText, "wrong-pass");
        click(button);
        waitUntil(() -> "密码错误".equals(error(login, R.id.passwordEditText)));

        type(login, R.id.passwordEditText, PASSWORD);
        click(button);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainPageActivity.class);
        // The stored session is checked field by field against the seeded teacher, and the
        // generated device id must match what the backend recorded.
        assertTrue(AppSession.getToken().startsWith("T1."));
        assertEquals("T1", AppSession.getTeacherId());
        assertEquals("U1", AppSession.getUserId());
        assertEquals(ACCOUNT, AppSession.getUserName());
        assertEquals(PHONE, AppSession.getPhone());
        assertEquals("t_anna01", AppSession.getImUsername());
        assertFalse(AppSession.isMessageReceive());
        assertFalse(AppSession.getDeviceId().isEmpty());
        assertEquals(AppSession.getDeviceId(), BackendServer.data().teacher.deviceNumber);
        waitUntil(() -> "t_anna01".equals(EMClient.getInstance().getCurrentUser()));

        // A new login screen is prefilled with the signed-in account.
        LoginMobileActivity again = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        assertEquals(ACCOUNT, field(again, R.id.phoneNumEditText));
    }

    /**
     * The account typed on login is carried into the first step, which asks the server before
     * moving on. Getting a code makes the backend hold one for the phone and disables the button
     * for a 60-second countdown. After 61 seconds in all, the button is enabled again with its
     * first text.
     */
    @Test
    public void forgottenPasswordSetsANewOne() {
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        type(login, R.id.phoneNumEditText, ACCOUNT);
        click(login.findViewById(R.id.startForgetPasswordView));
        LoginForgetPasswordFirstActivity first = next(login, LoginForgetPasswordFirstActivity.class);
        assertEquals(ACCOUNT, field(first, R.id.forgetPasswordEditText));
        click(first.findViewById(R.id.forgetNextPasswordButton));
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        LoginForgetPasswordVerifyActivity verify = next(first, LoginForgetPasswordVerifyActivity.class);
        type(verify, R.id.forgetPasswordPhoneNumEditText, PHONE);
        View get = verify.findViewById(R.id.forgetPasswordGetVerifyCodeButton);
        click(get);
        waitUntil(() -> BackendServer.smsCode(PHONE) != null && !get.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重发", text(verify, R.id.forgetPasswordGetVerifyCodeButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(verify, R.id.forgetPasswordGetVerifyCodeButton));
        assertTrue(get.isEnabled());

        // The code the backend recorded for the phone is typed back.
        type(verify, R.id.forgetPasswordVerifyCodeEditText, BackendServer.smsCode(PHONE));
        click(verify.findViewById(R.id.forgetPasswordNextButton));
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        LoginForgetPasswordActivity reset = next(verify, LoginForgetPasswordActivity.class);
        // The second field takes the repeat of the new password.
        type(reset, R.id.forgetPasswordEditText, "newpass1");
        type(reset, R.id.forgetPasswordVerifyCodeEditText, "newpass1");
        click(reset.findViewById(R.id.forgetPasswordButton));
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        next(reset, LoginMobileActivity.class);
        // The backend stores the Md5 of the new password; afterwards the old password is refused
        // and the new one signs in.
        assertEquals(Md5.encrypt("newpass1"), BackendServer.data().teacher.password);

        LoginMobileActivity old = signIn(ACCOUNT, PASSWORD);
        assertEquals("密码错误", error(old, R.id.passwordEditText));
        next(signIn(ACCOUNT, "newpass1"), MainPageActivity.class);
    }

    @Test
    public void signOutClosesEverythingAndPrefillsTheAccount() {
        // Signed in by phone. Waiting for the chat connection makes the later disconnect check
        // meaningful.
        MainPageActivity main = next(signIn(PHONE, PASSWORD), MainPageActivity.class);
        waitUntil(() -> EMClient.getInstance().isConnected());
        click(main.findViewById(R.id.mineTabTextView));
        click(main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.baseRightImageView));
        MineSettingsActivity settings = next(main, MineSettingsActivity.class);
        click(settings.findViewById(R.id.logoutTextView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.submitTextView));

        // Sign-out empties the token and teacher id, disconnects chat and finishes every activity
        // the app tracks. The login screen it starts is prefilled with the account name, not the
        // phone used to sign in.
        assertEquals("", AppSession.getToken());
        assertEquals("", AppSession.getTeacherId());
        assertFalse(EMClient.getInstance().isConnected());
        for (Activity activity : CoreApplication.getInstance().getActivityList()) {
            assertTrue(activity + " open", activity.isFinishing());
        }
        LoginMobileActivity login = next(settings, LoginMobileActivity.class);
        assertEquals(ACCOUNT, field(login, R.id.phoneNumEditText));
    }

    @Test
    public void passwordAndPhoneRules() {
        // As the cases show, a password is 6 to 16 characters, may hold punctuation and may not
        // hold spaces; empty and null are refused. A phone is 11 digits starting with 1: ten or
        // twelve digits, a leading 2 or a letter all fail.
        assertTrue(Check.passCheck("abc123") && Check.passCheck("abcdefgh12345678") && Check.passCheck("P@ss!word"));
        assertFalse(Check.passCheck("abc12") || Check.passCheck("abcdefgh123456789")
                || Check.passCheck("abc 123") || Check.passCheck("") || Check.passCheck(null));
        assertTrue(Check.telCheck(PHONE));
        assertFalse(Check.telCheck("1380000111") || Check.telCheck("138000011112")
                || Check.telCheck("23800001111") || Check.telCheck("1380000111a") || Check.telCheck(""));
    }

    @Test
    public void antiShakeDropsRepeatsWithinASecondPerId() {
        // check returns true for a repeat of the same id within a second. The call at 0 ms passes,
        // the one at 900 ms is dropped and another id is unaffected. At 1100 ms the id passes
        // again, 1100 ms after the accepted call though only 200 ms after the dropped one, so a
        // dropped repeat does not restart the window.
        int id = R.id.loginButton;
        assertFalse(AntiShake.check(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(AntiShake.check(id));
        assertFalse(AntiShake.check(R.id.startForgetPasswordView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(AntiShake.check(id));
    }

    @Test
    public void refusedPermissionsAreNamedAndOverlayIsAsked() {
        // With overlay drawing off and three permissions denied, welcome shows the overlay toast
        // and starts the overlay settings screen for a result with request code 1234.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("请开启悬浮窗权限", lastToast());
        ShadowActivity.IntentForResult overlay = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1234, overlay.requestCode);

        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        // Camera and audio are refused and storage granted, so the toast names only the refused
        // camera and microphone, and the start button turns invisible.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("相机、麦克风权限被拒绝，请稍后在设置中开启", lastToast());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.startLoginButton).getVisibility());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, the returned result brings the success toast.
        shadowOf(welcome).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals("权限开启成功", lastToast());
    }

    @Test
    public void forgetRefusesUnknownAccountBadPhoneWrongCodeAndMismatch() {
        // The server refuses an unknown account with a toast, and nothing starts.
        LoginForgetPasswordFirstActivity first = Robolectric.buildActivity(LoginForgetPasswordFirstActivity.class,
                new Intent().putExtra("account", "nobody")).setup().get();
        click(first.findViewById(R.id.forgetNextPasswordButton));
        waitUntil(() -> "账号不存在".equals(lastToast()));
        assertNull(shadowOf(first).peekNextStartedActivity());

        LoginForgetPasswordVerifyActivity verify = Robolectric.buildActivity(LoginForgetPasswordVerifyActivity.class,
                new Intent().putExtra("userName", ACCOUNT)).setup().get();
        // Ten digits fail the local phone check, and the error shows on the phone field before any
        // request.
        type(verify, R.id.forgetPasswordPhoneNumEditText, "1380000111");
        click(verify.findViewById(R.id.forgetPasswordGetVerifyCodeButton));
        assertEquals("手机号格式不正确", error(verify, R.id.forgetPasswordPhoneNumEditText));
        type(verify, R.id.forgetPasswordPhoneNumEditText, PHONE);
        click(verify.findViewById(R.id.forgetPasswordGetVerifyCodeButton));
        waitUntil(() -> BackendServer.smsCode(PHONE) != null);
        String code = BackendServer.smsCode(PHONE);
        // Changes the sixth character so the code is surely wrong: 0 becomes 1 and anything else
        // becomes 0. This needs a code of at least six characters.
        type(verify, R.id.forgetPasswordVerifyCodeEditText, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(verify.findViewById(R.id.forgetPasswordNextButton));
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());

        LoginForgetPasswordActivity reset = Robolectric.buildActivity(LoginForgetPasswordActivity.class,
                new Intent().putExtra("userName", ACCOUNT).putExtra("phone", PHONE)).setup().get();
        // Mismatched passwords are refused locally, with the error on the repeat field.
        type(reset, R.id.forgetPasswordEditText, "newpass1");
        type(reset, R.id.forgetPasswordVerifyCodeEditText, "newpass2");
        click(reset.findViewById(R.id.forgetPasswordButton));
        assertEquals("两次输入的密码不一致", error(reset, R.id.forgetPasswordVerifyCodeEditText));
        assertNull(shadowOf(reset).peekNextStartedActivity());
    }

    private static String field(Activity activity, int id) {
        // Reads the typed text from the com.rey.material EditText these screens use.
        return ((com.rey.material.widget.EditText) activity.findViewById(id)).getText().toString();
    }
}
