/*
 * Robolectric tests that drive adjusting a lesson end to end against the in-process backend. Each
 * test signs in, opens a lesson detail and presses its switch-class action, then plays the
 * embedded H5 page. It delivers the page's events with JSON payloads and reads the JavaScript the
 * app evaluates back into the WebView. The checks cover the success screen, the moved lesson, the
 * empty-selection toast, the fail screen on an overlap and its way back, and lessons whose switch
 * action only toasts. The private helpers build the cell JSON, reach the page and its WebView, and
 * run the confirm dialog.
 */
package com.privenix.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonAdjustClassActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonAdjustClassFailActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonAdjustClassSuccessActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonAdjustClassSuperWebViewActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static com.privenix.backend.Data.fmt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adjusting a lesson to a new time, from the lesson detail; the test plays the H5 page. */
public class AdjustJobTest extends AppTest {

    private static final long DAY = Data.DAY;

    @Test
    public void adjustMovesTheLessonAndShowsTheApplication() throws Exception {
        ScheduleLessonAdjustClassActivity adjust = openAdjust("L_LATER");
        Data.Lesson lesson = BackendServer.data().lessons.get("L_LATER");
        // The original slot as HH:mm-HH:mm, e.g. a 10:00 to 10:55 lesson gives "10:00-10:55"; it
        // is captured now because the backend later moves this same lesson's start.
        String oldTime = fmt(lesson.start, "HH:mm") + "-" + fmt(lesson.end, "HH:mm");
        assertEquals("Tom", text(adjust, R.id.studentName));
        // The date with slashes, any weekday text in parentheses, then the slot; the actual text
        // is the assertion message, so a failure shows it.
        assertTrue(text(adjust, R.id.originalClassTextView), text(adjust, R.id.originalClassTextView).matches(
                fmt(lesson.start, "yyyy/MM/dd") + "\\(.+\\) " + oldTime));
        assertEquals("1.0", text(adjust, R.id.useHoursTextView));
        ScheduleLessonAdjustClassSuperWebViewActivity page = page(adjust);
        assertEquals("file:///android_asset/widget/html/student/adjustLesson.html",
                shadowOf(webView(page)).getLastLoadedUrl());

        // the page asks for the date picker; confirming sends the date back to the page
        String day = fmt(System.currentTimeMillis() + DAY, "yyyy-MM-dd");
        page.deliverHtml5Event("adjustLesson_EventOfDate", new JSONObject().put("date", day));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // findButton clicks the first Button found depth-first in the picker's view tree; the
        // picker must close after it.
        click(findButton(picker.getWindow().getDecorView()));
        assertTrue(!picker.isShowing());
        // Confirming must call the page's return function with the chosen day.
        String js = shadowOf(webView(page)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("adjustLesson_returnEventOfDate") && js.contains(day));

        // Cells at 16:00 and 16:30; the second ends at 16:55, so the adjust time reads
        // 16:00-16:55.
        JSONObject cells = cells(day, "16:00", "16:30");
        page.deliverHtml5Event("adjustLesson_EventOfClickCell", cells);
        assertTrue(text(adjust, R.id.adjustTimeTextView).matches(day.replace('-', '/') + "\\(.+\\) 16:00-16:55"));

        type(adjust, R.id.reasonEditText, "Tom has a dentist appointment");
        submit(adjust, page, cells);
        // The submit reply comes on an OkHttp thread, so the main looper runs until the next
        // activity has been started.
        waitUntil(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        ScheduleLessonAdjustClassSuccessActivity success = next(adjust, ScheduleLessonAdjustClassSuccessActivity.class);
        assertEquals("Tom", text(success, R.id.teacherTextView));
        assertTrue(text(success, R.id.formerClassTextView).endsWith(" " + oldTime));
        assertTrue(text(success, R.id.switchClassTextView).matches(day.replace('-', '/') + "\\(.+\\) 16:00-16:55"));
        assertTrue(text(success, R.id.submitTimeTextView).startsWith(fmt(System.currentTimeMillis(), "yyyy/MM/dd")));
        assertEquals("Tom has a dentist appointment", text(success, R.id.reasonTextView));
        assertEquals("1.0", text(success, R.id.useHoursTextView));

        // The backend moved the lesson itself: its start is now the chosen day at 16:00.
        assertEquals(day + " 16:00", fmt(lesson.start, "yyyy-MM-dd HH:mm"));
        // The newest adjust record belongs to this lesson and carries the typed reason.
        Data.Adjust applied = BackendServer.data().adjusts.get(BackendServer.data().adjusts.size() - 1);
        assertEquals("L_LATER", applied.lesson);
        assertEquals("Tom has a dentist appointment", applied.reason);
    }

    @Test
    public void emptySelectionIsRefusedAndAnOverlapOpensTheFailScreen() throws Exception {
        ScheduleLessonAdjustClassActivity adjust = openAdjust("L_LATER");
        ScheduleLessonAdjustClassSuperWebViewActivity page = page(adjust);
        // Application count taken beforehand; the overlap must not add one.
        int applications = BackendServer.data().adjusts.size();

        // An empty trueArr is refused with the adjust_tip toast and starts nothing.
        submit(adjust, page, new JSONObject().put("trueArr", new JSONArray()));
        assertEquals(adjust.getString(R.string.adjust_tip), lastToast());
        assertNull(shadowOf(adjust).peekNextStartedActivity());

        // L_COMING is at 10:00 two days from now
        String day = fmt(System.currentTimeMillis() + 2 * DAY, "yyyy-MM-dd");
        // cells gives 09:30 to 10:25 here, which overlaps the 10:00 lesson.
        submit(adjust, page, cells(day, "09:30", "10:00"));
        waitUntil(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        ScheduleLessonAdjustClassFailActivity fail = next(adjust, ScheduleLessonAdjustClassFailActivity.class);
        // The reason names the clashing slot and is also toasted.
        assertTrue(text(fail, R.id.failMessageTextView).contains("10:00-10:55"));
        assertEquals(text(fail, R.id.failMessageTextView), lastToast());
        assertEquals(applications, BackendServer.data().adjusts.size());

        // The toolbar back opens the detail of the same lesson with CLEAR_TOP set; the flag is
        // masked because other flags may be set too.
        click(fail.findViewById(R.id.baseLeftToolbar));
        Intent back = shadowOf(fail).getNextStartedActivity();
        assertEquals(ScheduleLessonDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("L_LATER", back.getStringExtra("lessonId"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void cancelledOrSoonLessonsAreNotOpened() {
        signInFromStart();
        ScheduleLessonDetailActivity cancelled = detail("L_CANCELLED");
        // For a cancelled lesson the switch action only toasts do_not_repeat_cancel_adjust and
        // starts nothing.
        click(cancelled.findViewById(R.id.baseRightTextView));
        assertEquals(cancelled.getString(R.string.do_not_repeat_cancel_adjust), lastToast());
        assertNull(shadowOf(cancelled).peekNextStartedActivity());

        ScheduleLessonDetailActivity soon = detail("L_SOON");
        // A lesson about to start gets the is_going_start toast instead.
        click(soon.findViewById(R.id.baseRightTextView));
        assertEquals(soon.getString(R.string.is_going_start), lastToast());
        assertNull(shadowOf(soon).peekNextStartedActivity());
    }

    /** The lesson detail as the schedule opens it, loaded, with the switch-class action shown. */
    private static ScheduleLessonDetailActivity detail(String lessonId) {
        ScheduleLessonDetailActivity detail = lessonDetail(lessonId);
        // Confirms the right toolbar action is switch-class before the tests click it.
        assertEquals(detail.getString(R.string.switch_class), text(detail, R.id.baseRightTextView));
        return detail;
    }

    private static ScheduleLessonAdjustClassActivity openAdjust(String lessonId) {
        signInFromStart();
        ScheduleLessonDetailActivity detail = detail(lessonId);
        click(detail.findViewById(R.id.baseRightTextView));
        return next(detail, ScheduleLessonAdjustClassActivity.class);
    }

    private static ScheduleLessonAdjustClassSuperWebViewActivity page(ScheduleLessonAdjustClassActivity adjust) {
        // The H5 page runs as an embedded activity under this id in the adjust screen's
        // LocalActivityManager.
        return (ScheduleLessonAdjustClassSuperWebViewActivity) adjust.getLocalActivityManager()
                .getActivity("ScheduleLessonAdjustClassSuperWebViewActivity");
    }

    /** Confirm, then the dialog's submit: the page is asked for its selection and answers with cells. */
    private static void submit(ScheduleLessonAdjustClassActivity adjust, ScheduleLessonAdjustClassSuperWebViewActivity page,
                               JSONObject cells) {
        // Confirm opens a dialog whose submit makes the app ask the page for its selection by
        // JavaScript; the test checks that call, then answers as the page would.
        click(adjust.findViewById(R.id.confirmTextView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.submitTextView));
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().contains("adjustLesson_getSelectLesson"));
        page.deliverHtml5Event("adjustLesson_EventOfSubmit", cells);
    }

    /** Two consecutive half-hour cells as the page sends them; the lesson ends 5 minutes before the second's end. */
    private static JSONObject cells(String day, String first, String second) throws Exception {
        // The second cell ends at its minute plus 25 within the same hour: "16:30" gives "16:55"
        // and "10:00" gives "10:25". A minute above 34 would give an invalid time.
        String end = String.format(Locale.US, "%s:%02d", second.substring(0, 2), Integer.parseInt(second.substring(3)) + 25);
        return new JSONObject().put("trueArr", new JSONArray()
                .put(new JSONObject().put("day", day).put("dtsStartTime", day + " " + first + ":00").put("dtsEndTime", day + " " + second + ":00"))
                .put(new JSONObject().put("day", day).put("dtsStartTime", day + " " + second + ":00").put("dtsEndTime", day + " " + end + ":00")));
    }

    private static WebView webView(ScheduleLessonAdjustClassSuperWebViewActivity page) {
        // The WebView is taken as the first child of the page's content view.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Button findButton(View view) {
        // Depth-first, so the first Button in child order wins; null when the tree has none.
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
