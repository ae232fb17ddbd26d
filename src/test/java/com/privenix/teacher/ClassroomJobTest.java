/*
 * Robolectric tests that drive the video classroom from a lesson's detail screen and check the
 * screen against the fake backend's lesson records (teacherIn, otherPlatform, entry,
 * studentArriveTime). Each test signs in, opens a detail, enters the room through enter, then
 * plays the student's side with call. The call manager's deliverCallState and deliverIncomingCall
 * feed the call events, and later moves the main looper's clock so the page's timers fire. The
 * backend data, the EMClient singleton and the static FloatWindow.isShowWindow flag are shared
 * between tests, so endCall clears leftover event subscribers and any call still running after
 * each test.
 */
package com.privenix.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.core.app.CoreApplication;
import com.privenix.teacher.easemob.FloatWindow;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleClassroomActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video classroom: entering from a lesson's detail, the call, the class time, leaving. */
public class ClassroomJobTest extends AppTest {

    /**
     * One minute in milliseconds. startAt and the time offsets multiply by it, so 10 * MIN is
     * 600000.
     */
    private static final long MIN = 60000;

    @Test
    public void enterCallAcceptedExitToOtherPlatform() {
        signInFromStart();
        Data.Lesson lesson = BackendServer.data().lessons.get("L_SOON");
        ScheduleClassroomActivity room = enter(lessonDetail("L_SOON"));
        assertEquals("Lily", text(room, R.id.otherName));
        // Entering already marks the teacher as in the classroom on the server, before any call
        // state arrives.
        assertTrue(lesson.teacherIn);

        // An accepted call makes the page report the student's arrival, which waitUntil sees as a
        // non-empty studentArriveTime, and it hides the call layout.
        call(CallState.ACCEPTED, CallError.ERROR_NONE);
        waitUntil(() -> !lesson.studentArriveTime.isEmpty());
        assertEquals(View.GONE, room.findViewById(R.id.callLayout).getVisibility());

        // The exit text opens a confirmation about another platform. Confirming it finishes the
        // page and records otherPlatform while clearing teacherIn.
        click(room.findViewById(R.id.rightText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.if_enter_other), text(dialog, R.id.dialogTitleTextView));
        click(dialog.findViewById(R.id.submitTextView));
        waitUntil(room::isFinishing);
        assertTrue(lesson.otherPlatform);
        assertFalse(lesson.teacherIn);
    }

    /** No own IM name, a student without one, no overlay permission (a call in the floating window: below). */
    @Test
    public void refusalsBeforeEntering() {
        Data.Lesson lesson = BackendServer.data().lessons.get("L_SOON");
        // The teacher's IM name is blanked before signing in, so the entry tap is refused with a
        // toast and no classroom opens.
        BackendServer.data().teacher.imUsername = "";
        signInFromStart();
        ScheduleLessonDetailActivity detail = lessonDetail("L_SOON");
        click(detail.findViewById(R.id.enterClassTextView));
        assertEquals(detail.getString(R.string.no_letter_id), lastToast());

        // The IM name is restored and the teacher signs in again so the app picks the name up.
        BackendServer.data().teacher.imUsername = "t_anna01";
        next(signIn(ACCOUNT, PASSWORD), MainPageActivity.class);
        detail = lessonDetail("L_NO_IM");
        click(detail.findViewById(R.id.enterClassTextView));
        assertEquals(detail.getString(R.string.opposite_no_letter_id), lastToast());

        // With overlay drawing refused, the tap toasts and opens the system overlay permission
        // screen instead. After settling, the server's entry flag is still false.
        ShadowSettings.setCanDrawOverlays(false);
        detail = lessonDetail("L_SOON");
        click(detail.findViewById(R.id.enterClassTextView));
        assertEquals(detail.getString(R.string.refused_later_try), lastToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(detail).getNextStartedActivity().getAction());
        settle();
        assertFalse(lesson.entry);
    }

    @Test
    public void refusedEnterClassroomShowsTheServersMessage() {
        signInFromStart();
        // IM is logged out before the tap. The last assertion shows the IM login is back even
        // though the server refuses the lesson.
        EMClient.getInstance().logout(true);
        ScheduleLessonDetailActivity detail = lessonDetail("L_LATER");
        click(detail.findViewById(R.id.enterClassTextView));
        settle();
        // The dialog title is the server's refusal text shown word for word, because L_LATER
        // starts too far ahead.
        assertEquals("上课前15分钟才能进入教室", text(ShadowDialog.getLatestDialog(), R.id.dialogTitleTextView));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(BackendServer.data().lessons.get("L_LATER").entry);
        assertEquals("t_anna01", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void unansweredCallsLeaveTheClassroom() {
        signInFromStart();
        Data.Lesson lesson = BackendServer.data().lessons.get("L_SOON");
        ScheduleClassroomActivity room = enter(lessonDetail("L_SOON"));
        // The student is offline: the page closes, the detail's offline callback leaves the classroom.
        call(CallState.DISCONNECTED, CallError.ERROR_UNAVAILABLE);
        waitUntil(() -> room.isFinishing() && !lesson.teacherIn);

        ScheduleClassroomActivity again = enter(lessonDetail("L_SOON"));
        assertTrue(lesson.teacherIn);
        // A rejected call also closes the page and leaves the classroom. It does not mark the
        // other platform, because that is only recorded through the exit dialog.
        call(CallState.DISCONNECTED, CallError.REJECTED);
        waitUntil(() -> again.isFinishing() && !lesson.teacherIn);
        assertFalse(lesson.otherPlatform);
    }

    @Test
    public void otherPlatformOfferedUntil25MinutesAfterTheStart() {
        signInFromStart();
        Data.Lesson lesson = BackendServer.data().lessons.get("L_SOON");
        // Entering 10 minutes before the start (the page reads it to the minute): offered for 34-35 minutes.
        ScheduleClassroomActivity room = enter(lessonDetail("L_SOON"));
        // 33 minutes after entering is 23 after the start, so the offer still shows. 36 minutes
        // after entering is 26 after the start, past the 25-minute limit.
        later(33);
        assertTrue(exitOffersOtherPlatform(room));
        later(3);
        assertFalse(exitOffersOtherPlatform(room));
        // After the offer ends, the test waits for the page to finish without any tap.
        waitUntil(room::isFinishing);
        // Entering 10 minutes after the start: offered for 15 more minutes.
        startAt(lesson, System.currentTimeMillis() - 10 * MIN);
        room = enter(lessonDetail("L_SOON"));
        // Started 10 minutes ago: 12 minutes later is 22 after the start, so the offer shows. 4
        // more minutes makes 26, so it is gone.
        later(12);
        assertTrue(exitOffersOtherPlatform(room));
        later(4);
        assertFalse(exitOffersOtherPlatform(room));
        // Entering 30 minutes after the start: not offered.
        startAt(lesson, System.currentTimeMillis() - 30 * MIN);
        room = enter(lessonDetail("L_SOON"));
        assertFalse(exitOffersOtherPlatform(room));
        waitUntil(room::isFinishing);
        assertFalse(lesson.otherPlatform);
    }

    @Test
    public void classTimeGoesOnWithTheNextLessonThenLeaves() {
        Data.Lesson first = BackendServer.data().lessons.get("L_SOON");
        Data.Lesson next = BackendServer.data().lessons.get("L_SOON_NEXT");
        // The lesson ends in 5 minutes and the next one follows it at once.
        startAt(first, System.currentTimeMillis() - 50 * MIN);
        // The next lesson starts exactly when the first ends, so the page can carry the class time
        // over without a gap.
        startAt(next, first.end);
        signInFromStart();
        ScheduleClassroomActivity room = enter(lessonDetail("L_SOON"));
        call(CallState.ACCEPTED, CallError.ERROR_NONE);
        settle();
        // Six minutes on, the first lesson has ended. The teacher is moved to the next lesson on
        // the server and taken out of the first.
        later(6);
        settle();
        assertTrue(next.teacherIn && !first.teacherIn);
        // The next lesson starts in 5 minutes: the other platform is offered for 30.
        assertTrue(exitOffersOtherPlatform(room));
        // 55 more minutes puts the clock 56 minutes into the next lesson, and the teacher is still
        // in it.
        later(55);
        settle();
        assertTrue(next.teacherIn);
        // No lesson follows the next one: the classroom is left on the server, the page stays.
        later(10);
        settle();
        assertFalse(next.teacherIn);
        assertFalse(room.isFinishing());
        assertFalse(exitOffersOtherPlatform(room));
        waitUntil(room::isFinishing);
    }

    @Test
    public void floatingWindowKeepsTheCall() {
        signInFromStart();
        ScheduleLessonDetailActivity detail = lessonDetail("L_SOON");
        ScheduleClassroomActivity room = enter(detail);
        call(CallState.ACCEPTED, CallError.ERROR_NONE);
        settle();
        // The left image closes the page without ending the call, and the floating window takes
        // over.
        click(room.findViewById(R.id.leftImage));
        assertTrue(room.isFinishing());
        assertTrue(FloatWindow.isShowWindow);

        // While the call lives in the floating window, entering again is refused with the
        // is_calling toast.
        click(detail.findViewById(R.id.enterClassTextView));
        assertEquals(detail.getString(R.string.is_calling), lastToast());

        // Tapping the window removes it and reopens the classroom. The call layout is hidden
        // because the call is already connected.
        click(floatingWindow());
        assertFalse(FloatWindow.isShowWindow);
        ScheduleClassroomActivity reopened = next(room, ScheduleClassroomActivity.class);
        assertEquals(View.GONE, reopened.findViewById(R.id.callLayout).getVisibility());
        // Back closes the reopened page but brings the window back. The server still has the
        // teacher in the classroom.
        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
        assertTrue(FloatWindow.isShowWindow);
        assertTrue(BackendServer.data().lessons.get("L_SOON").teacherIn);
    }

    @Test
    public void incomingCallAnswered() {
        signInFromStart();
        Data.Lesson lesson = BackendServer.data().lessons.get("L_SOON");
        // The call's extra text is JSON giving the lesson id and the student's nickname. The app
        // starts the classroom from the application, so the test builds the page from that intent.
        EMClient.getInstance().callManager().deliverIncomingCall("s_lily", "{\"lessonId\":\"L_SOON\",\"nickname\":\"Lily\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScheduleClassroomActivity room = Robolectric.buildActivity(ScheduleClassroomActivity.class, intent).setup().get();
        assertEquals("Lily", text(room, R.id.otherName));
        assertEquals(View.VISIBLE, room.findViewById(R.id.answerCall).getVisibility());

        // Answering the call enters the classroom on the server. After settling, the room starts
        // another classroom page.
        click(room.findViewById(R.id.answerCall));
        waitUntil(() -> lesson.teacherIn);
        settle();
        assertEquals(ScheduleClassroomActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // A disconnect without an error closes the page and leaves the classroom.
        call(CallState.DISCONNECTED, CallError.ERROR_NONE);
        waitUntil(() -> room.isFinishing() && !lesson.teacherIn);
    }

    /** A page left open must not get the next test's call events; a call left on is ended. */
    @After
    public void endCall() {
        for (Activity activity : CoreApplication.getInstance().getActivityList()) {
            // Each activity still registered is unregistered, whether or not it is finishing.
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
        // endCall can throw HyphenateException when no call is running, so the exception is
        // ignored.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException ignored) {
        }
    }

    /** Taps enter class and opens the classroom it starts, its lesson detail loaded. */
    private static ScheduleClassroomActivity enter(ScheduleLessonDetailActivity detail) {
        click(detail.findViewById(R.id.enterClassTextView));
        // The classroom starts only after the entry request completes, so the test waits for the
        // started intent before building it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ScheduleClassroomActivity room = next(detail, ScheduleClassroomActivity.class);
        // Settling lets the new page load its lesson detail before the test reads it.
        settle();
        return room;
    }

    /** The student's side of the call. */
    private static void call(CallState state, CallError error) {
        EMClient.getInstance().callManager().deliverCallState(state, error);
    }

    /** Taps the exit text: true when it asks about another platform (the question is then closed). */
    private static boolean exitOffersOtherPlatform(ScheduleClassroomActivity room) {
        // getLatestDialog keeps returning the last dialog ever shown. Comparing against the dialog
        // from before the tap tells whether this tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(room.findViewById(R.id.rightText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == before) return false;
        assertEquals(room.getString(R.string.if_enter_other), text(dialog, R.id.dialogTitleTextView));
        // Dismissing keeps the room open, so the check can be run again later in the same test.
        dialog.dismiss();
        return true;
    }

    private static void startAt(Data.Lesson lesson, long start) {
        lesson.start = start;
        // The end follows from the lesson's length in minutes. For example, a 30-minute lesson
        // ends 1800000 ms after its start.
        lesson.end = start + lesson.length * MIN;
    }

    private static void later(int minutes) {
        // idleFor moves the main looper's clock forward and runs every delayed task due within
        // that span, which is how the page's minute timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static View floatingWindow() {
        Context app = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The floating window is added through the window manager, not an activity, so it is
        // looked up among the views the shadow window manager holds, by its text.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(app.getString(R.string.float_window_back_to_class))) {
                return view;
            }
        }
        throw new AssertionError("no floating window");
    }
}
