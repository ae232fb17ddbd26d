package com.privenix.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.bumptech.glide.Glide;
import com.privenix.backend.BackendServer;
import com.privenix.greendao.GreenDaoManager;
import com.privenix.greendao.gen.MessageDao;
import com.privenix.teacher.ui.WelcomeActivity;
import com.privenix.teacher.ui.login.LoginMobileActivity;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowListView;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend replacement in-process, permissions granted, helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordedScroll.class)
public abstract class AppTest {

    public static final String ACCOUNT = "anna01";
    public static final String PASSWORD = "piggy123";

    /**
     * A smooth scroll is only recorded (getSmoothScrolledPosition): Robolectric runs frames back to back
     * inside idle(), and a scroll over rows that re-measure as they bind (the schedule) never ends there.
     */
    @Implements(ListView.class)
    public static class RecordedScroll extends ShadowListView {
        @Implementation
        @Override
        protected void smoothScrollToPosition(int position) {
            super.smoothScrollToPosition(position);
        }
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetBackend() {
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // On Robolectric this flag sends LocalActivityManager's launch (the embedded H5 pages) into an unsupported call.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Glide outlives a test: a load left running would hold its key and stall the same load later.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request is on its way and the replies have reached the screen. */
    protected static void settle() {
        Dispatcher dispatcher;
        try {
            java.lang.reflect.Field field = Class.forName("com.zhy.http.okhttp.request.RequestCall").getDeclaredField("CLIENT");
            field.setAccessible(true);
            dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        do {
            waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /** Lets the click guards' interval pass, then clicks. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof EditText) ((EditText) view).setText(text);
        else ((com.rey.material.widget.EditText) view).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the app started last from this one, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** The same, as a controller to drive its lifecycle. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Signs in from the launcher as on a first run (Welcome, start, sign-in screen): the main page the app opens. */
    protected static ActivityController<MainPageActivity> signInFromStart() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome.findViewById(R.id.startLoginButton));
        return started(signIn(next(welcome, LoginMobileActivity.class), ACCOUNT, PASSWORD), MainPageActivity.class);
    }

    /** Signs in on a new sign-in screen (as after signing out); returns it once the main page is started or an error shown. */
    protected static LoginMobileActivity signIn(String account, String password) {
        return signIn(Robolectric.buildActivity(LoginMobileActivity.class).setup().get(), account, password);
    }

    private static LoginMobileActivity signIn(LoginMobileActivity login, String account, String password) {
        type(login, R.id.phoneNumEditText, account);
        type(login, R.id.passwordEditText, password);
        click(login.findViewById(R.id.loginButton));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || error(login, R.id.passwordEditText).length() > 0);
        return login;
    }

    /** The error a material EditText shows, "" when none. */
    protected static String error(Activity activity, int id) {
        CharSequence error = ((com.rey.material.widget.EditText) activity.findViewById(id)).getError();
        return error == null ? "" : error.toString();
    }

    /** A lesson's detail as the schedule opens it, loaded. */
    protected static ScheduleLessonDetailActivity lessonDetail(String lessonId) {
        Intent intent = new Intent().putExtra("lessonId", lessonId);
        ScheduleLessonDetailActivity detail = Robolectric.buildActivity(ScheduleLessonDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.studentName).length() > 0);
        return detail;
    }

    /** Row i of a list, bound by its adapter. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Lets the click guards' interval pass, then taps row i. */
    protected static void clickRow(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        list.performItemClick(row(list, i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's stored messages (greendao). */
    protected static MessageDao messages() {
        return GreenDaoManager.getInstance(RuntimeEnvironment.getApplication()).getmDaoSession().getMessageDao();
    }

    /** Text of the newest toast (overrideUI.Toast shows its own view). */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.privenix.overrideUI.R.id.message)).getText().toString();
    }

    /** Every text the screen shows, in order: what a user reads. */
    protected static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
