/*
 * Covers the mine tab and the screens it leads to, against BackendServer's in-process data. These
 * are the teacher card, the unread badge, the profile and picture change, settings for phone,
 * password, language, cache and push, and about us. Tests move between screens with open, which
 * clicks and then pauses and stops the previous controller, so each screen goes through the
 * lifecycle a real move would give. Several tests change BackendServer.data().teacher, reload, and
 * check how the new values display. Replies arrive asynchronously, so most checks wait with
 * waitUntil.
 */
package com.privenix.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.DecimalUtil;
import com.privenix.core.util.SwitchView;
import com.privenix.greendao.model.Message;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.mine.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab, profile and picture, settings (phone, password, language, cache, push), about us. */
public class MineJobsTest extends AppTest {

    /**
     * Prefix of picture URLs; screens pass headPic as this prefix plus the file name.
     */
    private static final String FILES = BackendServer.BASE + "/files/";

    /** Clicks a row of the current screen and opens the screen it starts; the current one stops. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, View row, Class<T> type) {
        // Clicks first, then pauses and stops the current screen, as when a new screen covers it;
        // started is given the source activity to pick up the screen the click launched.
        click(row);
        from.pause().stop();
        return started(from.get(), type);
    }

    private static <T extends Activity> T row(ActivityController<?> from, int id, Class<T> type) {
        // Shortcut for when only the new activity, not its controller, is needed.
        return open(from, from.get().findViewById(id), type).get();
    }

    /** The third tab, once the teacher card and its picture have loaded. */
    private static View mineTab(MainPageActivity main) {
        click(main.findViewById(R.id.mineTabTextView));
        // The tab's fragment is found by its tag "mine", and its view is the root for all later
        // lookups.
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        // Waits until the name matches the backend and the picture is no longer the default, so
        // both the card and its picture have loaded.
        waitUntil(() -> t(mine, R.id.tv_owener_name).equals(BackendServer.data().teacher.nickname)
                && shownRes(mine, R.id.iv_owener_head) != R.mipmap.img_user_default_export);
        return mine;
    }

    private static ActivityController<MineSettingsActivity> settings() {
        ActivityController<MainPageActivity> main = signInFromStart();
        // Settings is reached through the mine tab's top-right image.
        return open(main, mineTab(main.get()).findViewById(R.id.baseRightImageView), MineSettingsActivity.class);
    }

    private static String t(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(t(root, id));
        return out;
    }

    private static int shownRes(View root, int id) {
        // The resource id the shown drawable was made from, which tells the default picture and
        // the gender icons apart.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds an unsaved message for one user with the given status ("0" unread, "1" read).
     * userType 3 matches what a pushed message stores.
     */
    private static Message message(String userId, String status) {
        Message m = new Message();
        m.setUserId(userId);
        m.setUserType(3);
        m.setStatus(status);
        return m;
    }

    @Test
    public void teacherCardShowsTheTeacherRefreshesAndOpensTheRows() {
        MainPageActivity main = signInFromStart().get();
        View mine = mineTab(main);
        assertEquals("我的", t(mine, R.id.baseTitle));
        assertEquals(R.mipmap.ic_woman_orange, shownRes(mine, R.id.imageView));
        // The period total needs one decimal and the student count a trailing 人.
        assertTrue(t(mine, R.id.tv1).matches("\\d+\\.\\d课时") && t(mine, R.id.tv3).matches("\\d+人"));
        double periods = Double.parseDouble(t(mine, R.id.tv4)) + Double.parseDouble(t(mine, R.id.tv5));
        // tv6 must be showPeriod applied to the sum of tv4 and tv5.
        assertEquals(DecimalUtil.showPeriod(periods), t(mine, R.id.tv6));

        // Pull to refresh reloads; a picture that cannot load shows the default one.
        Data.Teacher me = BackendServer.data().teacher;
        // Backend changes that only the refresh below can pick up. Gender "1" turns the icon to
        // the blue man, and missing.png cannot load, so the default picture returns.
        me.nickname = "Annie";
        me.gender = "1";
        me.headPic = "missing.png";
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) mine.findViewById(R.id.smartRefresh)).autoRefresh();
        waitUntil(() -> t(mine, R.id.tv_owener_name).equals("Annie")
                && shownRes(mine, R.id.iv_owener_head) == R.mipmap.img_user_default_export);
        assertEquals(R.mipmap.ic_man_blue, shownRes(mine, R.id.imageView));

        int[] rows = {R.id.baseRightImageView, R.id.rl_owner_information, R.id.rl_owner_message,
                R.id.rl_owner_leaverecord, R.id.rl_owner_about_us};
        Class<?>[] screens = {MineSettingsActivity.class, MinePersonInformationActivity.class, MineMessageActivity.class,
                MineLeaveRecordListActivity.class, MineAboutUsActivity.class};
        // getNextStartedActivity consumes each intent, so every pass checks only its own click.
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The teacher card's reply comes after the page is gone: it is dropped. */
    @Test
    public void aCardReplyAfterLeavingIsDropped() {
        ActivityController<MainPageActivity> main = signInFromStart();
        // Holding BackendServer's LOCK keeps the card's reply waiting while the tab is opened and
        // the main screen destroyed. settle then lets it through, and the test passes unless that
        // late reply throws.
        synchronized ((Object) ReflectionHelpers.getStaticField(BackendServer.class, "LOCK")) { // the reply waits
            click(main.get().findViewById(R.id.mineTabTextView));
            main.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void unreadBadgeCountsBelow100AndShows99PlusFrom100() {
        View mine = mineTab(signInFromStart().get());
        TextView count = (TextView) mine.findViewById(R.id.unReadMessageCountTextView);
        TextView more = (TextView) mine.findViewById(R.id.unReadMessageCountTextView1);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        // 98 unread rows for U1, plus one read row for U1 and one unread row for U2, which do not
        // count. The first push makes 99 and the second makes 100.
        for (int i = 0; i < 98; i++) messages().insert(message("U1", "0"));
        messages().insert(message("U1", "1"));
        messages().insert(message("U2", "0"));

        String push = "{\"messageType\":\"SYSTEM_MESSAGE\",\"message\":\"通知\",\"userId\":\"U1\"}";
        PushServiceFactory.getCloudPushService().deliverMessage("Notice", push);
        // At 99 the number view shows the count and the "99+" view stays hidden.
        waitUntil(() -> "99".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.getVisibility());

        PushServiceFactory.getCloudPushService().deliverMessage("Notice", push);
        waitUntil(() -> more.getVisibility() == View.VISIBLE);
        // At 100 the views swap: "99+" shows and the count view hides.
        assertEquals("99+", more.getText().toString());
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void profileShowsTheTeacherAndANewPictureReplacesTheOld() {
        ActivityController<MainPageActivity> main = signInFromStart();
        ActivityController<MinePersonInformationActivity> pc = open(main,
                mineTab(main.get()).findViewById(R.id.rl_owner_information), MinePersonInformationActivity.class);
        View p = pc.get().getWindow().getDecorView();
        // Waits for the account text, the sign that the profile reply has arrived, before reading
        // the other fields.
        waitUntil(() -> t(p, R.id.accountTextView).equals(ACCOUNT));
        Data.Teacher me = BackendServer.data().teacher;
        // Expected values are the backend's default teacher.
        assertEquals(Arrays.asList("Anna", "Anna Smith", "女", "28", "United Kingdom", "欧美", "English", "是",
                "MA in Applied Linguistics", "5年"), texts(p, R.id.tv_person_nickname, R.id.nameTextView,
                R.id.tv_person_gender, R.id.ageTextView, R.id.tv_person_nationality, R.id.typeTextView,
                R.id.languageTextView, R.id.tryListenTextView, R.id.teachBGTextView, R.id.teachAgeTextView));

        ActivityController<MineChangeHeadPictureActivity> cc = open(pc, p.findViewById(R.id.rl_personInformation_),
                MineChangeHeadPictureActivity.class);
        MineChangeHeadPictureActivity change = cc.get();
        // The change-picture screen receives the full URL of the current picture.
        assertEquals(FILES + "anna.png", change.getIntent().getStringExtra("headPic"));
        click(change.findViewById(R.id.choosePictureButton));
        ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        byte[] image = BackendServer.data().files.get("lily.png");
        // The picked content URI is served with lily.png's bytes, and receiveResult hands it back
        // as the user's choice.
        shadowOf(change.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> "成功".equals(lastToast()));
        // The upload changed headPic, and the backend file under the new name holds exactly the
        // picked bytes.
        assertArrayEquals(image, BackendServer.data().files.get(me.headPic));

        // Back on the profile: reloaded, with the rules for the other values.
        me.age = -1;
        me.gender = "1";
        me.type = "2";
        me.isAudition = "0";
        // Closing the picture screen and restarting the profile makes it reload from the backend.
        cc.pause().stop().destroy();
        pc.restart().resume();
        waitUntil(() -> t(p, R.id.typeTextView).equals("亚洲"));
        assertEquals(Arrays.asList("男", "28", "否"), texts(p, R.id.tv_person_gender, R.id.ageTextView, R.id.tryListenTextView));
        click(p.findViewById(R.id.rl_personInformation_));
        // The picture row now passes the URL of the uploaded picture.
        assertEquals(FILES + me.headPic, shadowOf(pc.get()).getNextStartedActivity().getStringExtra("headPic"));
    }

    @Test
    public void settingsShowPhoneLanguageCacheAndSwitchPush() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3000 bytes in the cache directory make the cache size show in KB.
            out.write(new byte[3000]);
        }
        // An unread message in the database shows that clearing the cache also empties the
        // messages.
        messages().insert(message("U1", "0"));
        MineSettingsActivity s = settings().get();
        // The bound phone shows with its middle four digits masked.
        assertEquals("138****1111", text(s, R.id.mobileTextView));
        assertEquals("中文", text(s, R.id.languageTextView));
        assertTrue(text(s, R.id.cacheTextView).matches("\\d+\\.\\dKB|\\d+\\.\\dMB"));

        click(s.findViewById(R.id.cacheRelativeLayout));
        // Confirming the dialog clears the cache: the size reads 0B, the file is gone and the
        // messages are deleted.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView));
        assertEquals("0B", text(s, R.id.cacheTextView));
        assertFalse(cached.exists());
        assertEquals(0, messages().count());

        SwitchView push = (SwitchView) s.findViewById(R.id.switchViewRemind);
        assertTrue(push.isOpened());
        // Turning push off changes AppSession only once the switch has closed, and turning it back
        // on restores both.
        click(push);
        waitUntil(() -> !push.isOpened());
        assertFalse(AppSession.isMessageReceive());
        click(push);
        waitUntil(push::isOpened);
        assertTrue(AppSession.isMessageReceive());
    }

    @Test
    public void pushSwitchStaysWhenThePushServiceFails() {
        MineSettingsActivity s = settings().get();
        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the push service call fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        SwitchView push = (SwitchView) s.findViewById(R.id.switchViewRemind);
        click(push);
        // After two seconds of looper time, neither the switch nor the stored setting has changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(push.isOpened());
        assertTrue(AppSession.isMessageReceive());
    }

    @Test
    public void bindingAPhoneShowsItInSettings() {
        ActivityController<MineSettingsActivity> sc = settings();
        MineBindingMobileActivity b = row(sc, R.id.bindMobile, MineBindingMobileActivity.class);
        // An 11-digit number passes the check, unlike the 10-digit one in the next test.
        type(b, R.id.mobileEditText, "13812345678");
        click(b.findViewById(R.id.getVerifyCode));
        waitUntil(() -> text(b, R.id.getVerifyCode).endsWith("秒后重发"));
        assertFalse(b.findViewById(R.id.getVerifyCode).isEnabled());
        assertEquals("验证码已发送", lastToast());
        // 61 seconds of looper time outlast the countdown, so the button returns to its label and
        // is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(b, R.id.getVerifyCode));
        assertTrue(b.findViewById(R.id.getVerifyCode).isEnabled());

        // smsCode returns the code the backend issued for this number.
        type(b, R.id.verificationCodeEditText, BackendServer.smsCode("13812345678"));
        click(b.findViewById(R.id.ensureButton));
        waitUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals("13812345678", BackendServer.data().teacher.phone);
        assertEquals("13812345678", AppSession.getPhone());
        assertEquals("138****5678", text(next(b, MineSettingsActivity.class), R.id.mobileTextView));
    }

    @Test
    public void bindingRefusesABadPhoneAndAWrongCode() {
        MineBindingMobileActivity b = row(settings(), R.id.bindMobile, MineBindingMobileActivity.class);
        // A 10-digit number is refused before anything is sent, so the backend holds no code for
        // it.
        type(b, R.id.mobileEditText, "1381234567");
        click(b.findViewById(R.id.getVerifyCode));
        assertEquals("请输入正确的手机号", lastToast());
        assertNull(BackendServer.smsCode("1381234567"));

        type(b, R.id.mobileEditText, "13812345678");
        click(b.findViewById(R.id.getVerifyCode));
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        String code = BackendServer.smsCode("13812345678");
        // Changes the first digit (1 becomes 2, anything else becomes 1), so the code is wrong but
        // has the right length.
        type(b, R.id.verificationCodeEditText, code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        click(b.findViewById(R.id.ensureButton));
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        assertFalse(b.isFinishing());
        // The refused code leaves the phone in both the backend and the session unchanged.
        assertEquals("13800001111", BackendServer.data().teacher.phone);
        assertEquals("13800001111", AppSession.getPhone());
    }

    @Test
    public void changedPasswordSignsIn() {
        MineChangePasswordActivity p = row(settings(), R.id.setPassword, MineChangePasswordActivity.class);
        assertEquals("修改密码", text(p, R.id.baseTitle));
        type(p, R.id.ed_modify_originalcipher, PASSWORD);
        type(p, R.id.ed_modify_newpassword, "newpass99");
        type(p, R.id.ed_modify_confirmpassword, "newpass99");
        click(p.findViewById(R.id.ensureButton));
        waitUntil(p::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // Signing in with the new password must reach the main page.
        next(signIn(ACCOUNT, "newpass99"), MainPageActivity.class);
    }

    @Test
    public void passwordRulesAndAWrongOriginalPasswordAreRefused() {
        MineChangePasswordActivity p = row(settings(), R.id.setPassword, MineChangePasswordActivity.class);
        String stored = BackendServer.data().teacher.password;
        // Each case lists the original, new and confirm passwords and the toast expected. The
        // cases are a 5-character original, a new password with a space, a 17-character new
        // password, a mismatched confirmation, and a well-formed original that is not the
        // teacher's password.
        String[][] cases = {
                {"12345", "newpass99", "newpass99", p.getString(R.string.original_password_error)},
                {PASSWORD, "new pass9", "new pass9", p.getString(R.string.new_password_error)},
                {PASSWORD, "abcdefghij1234567", "abcdefghij1234567", p.getString(R.string.new_password_error)},
                {PASSWORD, "newpass99", "newpass98", p.getString(R.string.ensure_password_error)},
                {"wrongpass1", "newpass99", "newpass99", "原密码错误"}};
        for (String[] c : cases) {
            type(p, R.id.ed_modify_originalcipher, c[0]);
            type(p, R.id.ed_modify_newpassword, c[1]);
            type(p, R.id.ed_modify_confirmpassword, c[2]);
            click(p.findViewById(R.id.ensureButton));
            waitUntil(() -> c[3].equals(lastToast()));
            assertFalse(p.isFinishing());
        }
        // None of the refused attempts changed the stored password.
        assertEquals(stored, BackendServer.data().teacher.password);
    }

    @Test
    public void englishChosenShowsOnTheAppsScreens() {
        ActivityController<MainPageActivity> main = signInFromStart();
        ActivityController<MineSettingsActivity> sc = open(main,
                mineTab(main.get()).findViewById(R.id.baseRightImageView), MineSettingsActivity.class);
        MineChangeLanguageActivity l = row(sc, R.id.languageRelativeLayout, MineChangeLanguageActivity.class);
        click(l.findViewById(R.id.englishRelativeLayout));
        // The language is saved at once, and all three open screens finish so they can be rebuilt
        // in it.
        assertEquals("en", AppSession.getLanguage());
        assertTrue(main.get().isFinishing() && sc.get().isFinishing() && l.isFinishing());

        // The relaunched main page must show English labels, and so must the tab and settings
        // opened from it.
        ActivityController<MainPageActivity> again = started(l, MainPageActivity.class);
        assertEquals("Schedule", text(again.get(), R.id.scheduleTabTextView));
        View mine = mineTab(again.get());
        assertEquals("Me", t(mine, R.id.baseTitle));
        MineSettingsActivity s = open(again, mine.findViewById(R.id.baseRightImageView), MineSettingsActivity.class).get();
        assertEquals("Settings", text(s, R.id.baseTitle));
        assertEquals("English", text(s, R.id.languageTextView));
    }

    @Test
    public void aboutUsShowsTheAboutPageWithItsExtras() throws Exception {
        MainPageActivity main = signInFromStart().get();
        click(mineTab(main).findViewById(R.id.rl_owner_about_us));
        MineAboutUsActivity about = next(main, MineAboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.baseTitle));
        Activity page = about.getLocalActivityManager().getActivity("MineAboutUsWebViewActivity");
        // The page receives the server URL resource, the session token and, under the default
        // language, the locale "cn".
        assertEquals(about.getString(R.string.server_url), page.getIntent().getStringExtra("appUrl"));
        assertEquals(AppSession.getToken(), page.getIntent().getStringExtra("appToken"));
        assertEquals("cn", page.getIntent().getStringExtra("locale"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/widget/html/aboutUs.html", shadowOf(web).getLastLoadedUrl());
        // open throws if the asset is missing, so this checks that the page's HTML ships with the
        // app.
        about.getAssets().open("widget/html/aboutUs.html").close();
    }
}
