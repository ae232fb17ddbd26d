/*
 * Robolectric tests drive the signed-in main page against the backend data reached through
 * BackendServer.data(). They cover switching bottom tabs, the month schedule list with its day
 * headers and nested lesson rows, stepping and picking months, opening a lesson's detail screen
 * and cancelling a lesson from it. Each test first calls mainPage(), which stores the activity
 * controller in main; scheduleList, lessonView and the other helpers read that field, so they only
 * work after that call. Tests change the backend's lessons before or during a run and then check
 * what the screens show. Lessons are found by id: lessonView steps the shown month to the lesson's
 * month and returns the nested list and position that openLesson and lessonRow click or read.
 */
package com.privenix.teacher;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.piggy_app.beans.lesson.AppSchedule;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page, the month's schedule, lesson detail and cancelling a lesson. */
public class ScheduleJobsTest extends AppTest {

    /**
     * Controller of the main page, set by mainPage() in each test and used to reach the activity
     * and to pause, stop, restart and resume it.
     */
    private ActivityController<MainPageActivity> main;

    @Test
    public void mainPageSwitchesTabsAndKeepsEachFragment() {
        MainPageActivity page = mainPage();
        // The schedule fragment is kept so the test can check below that going back to its tab
        // gives the same instance, and days records the day count so the test can check it is
        // unchanged after the switches.
        Fragment schedule = tab(page, "schedule");
        int days = scheduleList().getAdapter().getCount();
        assertEquals(page.getString(R.string.schedule), text(page, R.id.baseTitle));
        // The lessonLog fragment is expected not to exist until its tab is first tapped.
        assertNull(tab(page, "lessonLog"));

        click(page.findViewById(R.id.lessonLogTabTextView));
        // Switching tabs hides the previous tab's fragment rather than removing it.
        assertTrue(schedule.isHidden() && !tab(page, "lessonLog").isHidden());
        click(page.findViewById(R.id.mineTabTextView));
        Fragment mine = tab(page, "mine");
        assertTrue(tab(page, "lessonLog").isHidden() && !mine.isHidden());
        assertEquals(page.getString(R.string.owner), ((TextView) mine.getView().findViewById(R.id.baseTitle)).getText().toString());

        click(page.findViewById(R.id.scheduleTabTextView));
        assertSame(schedule, tab(page, "schedule"));
        assertTrue(!schedule.isHidden() && mine.isHidden());
        assertEquals(days, scheduleList().getAdapter().getCount());
    }

    @Test
    public void scheduleShowsTheMonthAndOpensALesson() {
        MainPageActivity page = mainPage();
        ListView list = scheduleList();
        // today is formatted with Data.D like the items' day strings, so the compareTo below
        // orders them as dates.
        String today = Data.fmt(System.currentTimeMillis(), Data.D);
        int lastPast = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppSchedule day = (AppSchedule) list.getAdapter().getItem(i);
            // Every day item must fall in the current month: the first seven characters of its day
            // are compared with the month formatted by Data.YM.
            assertEquals(Data.fmt(System.currentTimeMillis(), Data.YM), day.getDay().substring(0, 7));
            TextView header = (TextView) row(list, i).findViewById(R.id.dateTextView);
            // The header colour follows timeliness, the sign of the day compared with today: 0
            // (today) is light purple, negative (past) is gray, positive (coming) is white.
            int colour = day.getTimeliness() == 0 ? R.color.appLightPurple : day.getTimeliness() < 0 ? R.color.appGray : R.color.appWhite;
            assertEquals(ContextCompat.getColor(page, colour), ((ColorDrawable) header.getBackground()).getColor());
            // lastPast ends as the index of the last day on or before today.
            if (day.getDay().compareTo(today) <= 0) lastPast = i;
        }
        // The list is expected to be smooth-scrolled to that day, or to the top when every day
        // lies ahead. For example, days on the 3rd, 10th and 25th with today the 12th give
        // lastPast 1, so position 1.
        assertEquals(Math.max(lastPast, 0), shadowOf(list).getSmoothScrolledPosition());

        click(page.findViewById(R.id.nextMonthImageView));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The test waits for the next month's days to fill the list before it checks the title and
        // a lesson of that month.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // The title shows the month as yyyy年MM月, one month past now.
        assertEquals(Data.fmt(next.getTimeInMillis(), "yyyy年MM月"), text(page, R.id.dateTextView));
        assertNotNull(find(list, "L_NM_2"));

        List<String> earlier = lessonRow("L_EARLIER");
        // A past lesson's row ends with the finish_schedule text.
        assertEquals(page.getString(R.string.finish_schedule), earlier.get(earlier.size() - 1));
        List<String> soon = lessonRow("L_SOON");
        Data.Lesson l = BackendServer.data().lessons.get("L_SOON");
        // A row's first text is its time range, start and end as HH:mm joined by a dash (e.g.
        // 09:00-09:55), and its second is the student's name.
        assertEquals(Data.fmt(l.start, "HH:mm") + "-" + Data.fmt(l.end, "HH:mm"), soon.get(0));
        assertEquals("Lily", soon.get(1));

        ScheduleLessonDetailActivity detail = openLesson("L_SOON");
        assertEquals("Lily", text(detail, R.id.studentName));
    }

    @Test
    public void detailOfAComingLesson() {
        mainPage();
        ScheduleLessonDetailActivity detail = openLesson("L_SOON_NEXT");
        // A lesson not yet held shows the coming layout and hides the held one, and the right
        // title action reads switch_class.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.notOnClassLinearLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.alreadyOnClassLinearLayout).getVisibility());
        assertEquals(detail.getString(R.string.switch_class), text(detail, R.id.baseRightTextView));
        Data.Lesson l = BackendServer.data().lessons.get("L_SOON_NEXT");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(l.start);
        // Weekday names are indexed from Sunday, since Calendar.DAY_OF_WEEK runs from SUNDAY = 1
        // to SATURDAY = 7.
        int[] week = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday};
        // The expected date line is yyyy/MM/dd, then the weekday in brackets, a space and the time
        // range. A Wednesday start has DAY_OF_WEEK 4 and takes week[3].
        assertEquals(Data.fmt(l.start, "yyyy/MM/dd") + "(" + detail.getString(week[c.get(Calendar.DAY_OF_WEEK) - 1]) + ") "
                + Data.fmt(l.start, "HH:mm") + "-" + Data.fmt(l.end, "HH:mm"), text(detail, R.id.allLessonsDurationTextView));
        // The length, the hours used and the language are values held by L_SOON_NEXT in the
        // backend data.
        assertEquals(detail.getString(R.string.lesson_length_55), text(detail, R.id.lessonsDurationTextView));
        assertEquals("1.0", text(detail, R.id.useDurationTextView));
        assertEquals("English", text(detail, R.id.cardsDetailLanguageTextView));
    }

    @Test
    public void cancelLessonFromTheSchedule() {
        mainPage();
        ScheduleLessonDetailActivity detail = openLesson("L_SOON_NEXT");
        // The main page is paused and stopped, as when the detail screen covers it, so that
        // restart().resume() below brings it back the way returning from the detail would.
        main.pause().stop();
        click(detail.findViewById(R.id.detailCancelTextView));
        // Tapping cancel opens a confirmation dialog, and the detail screen is expected to finish
        // once its submit button's request succeeds.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.submitTextView));
        waitUntil(detail::isFinishing);
        // Api.cancelLesson sets status "7" for a lesson starting less than a day but at least 15
        // minutes ahead ("8" when a day or more ahead). It also appends a cancel record naming the
        // lesson, which the next line reads as the last entry.
        assertEquals("7", BackendServer.data().lessons.get("L_SOON_NEXT").status);
        assertEquals("L_SOON_NEXT", BackendServer.data().cancels.get(BackendServer.data().cancels.size() - 1).lesson);

        main.restart().resume();
        ListView list = scheduleList();
        // After the main page comes back, the schedule is expected to show the lesson with its new
        // status, which needs the month to be loaded again.
        waitUntil(() -> find(list, "L_SOON_NEXT") != null && "7".equals(find(list, "L_SOON_NEXT").getLessonStatus()));
    }

    @Test
    public void cancelIsRefusedForCancelledSoonAndStartedLessons() {
        mainPage();
        // Moving L_SOON_NEXT's start 75 minutes earlier makes it the already-started case below;
        // the change stays in the backend data for the rest of this test.
        BackendServer.data().lessons.get("L_SOON_NEXT").start -= 75 * Data.MIN;
        // Each pair is a lesson id and the name of the string resource its refusal toast must
        // show.
        String[][] cases = {{"L_CANCELLED", "do_not_repeat_cancel_adjust"}, {"L_SOON", "is_going_start"},
                {"L_SOON_NEXT", "already_start"}};
        for (String[] c : cases) {
            ScheduleLessonDetailActivity detail = lessonDetail(c[0]);
            String status = BackendServer.data().lessons.get(c[0]).status;
            click(detail.findViewById(R.id.detailCancelTextView));
            // The expected text is looked up by resource name. A name with no matching resource
            // gives identifier 0, and getString then throws Resources.NotFoundException at run
            // time rather than failing at compile time.
            assertEquals(detail.getString(detail.getResources().getIdentifier(c[1], "string", detail.getPackageName())), lastToast());
            // No confirmation dialog may appear for any case, so the refusal comes before the
            // confirmation step.
            assertNull(ShadowDialog.getLatestDialog());
            // The lesson's status must be unchanged by the refused tap.
            assertEquals(status, BackendServer.data().lessons.get(c[0]).status);
        }
    }

    @Test
    public void detailLayoutForEachStatusGroup() {
        mainPage();
        // "1" past its end: held layout with the attendance line.
        ScheduleLessonDetailActivity d = lessonDetail("L_ABSENT");
        assertEquals(View.VISIBLE, d.findViewById(R.id.alreadyOnClassLinearLayout).getVisibility());
        assertEquals(d.getString(R.string.student_absent), text(d, R.id.onStatusTextView));
        // A lesson nobody attended is expected to show a class duration of 0.
        assertEquals("0", text(d, R.id.classDurationTextView));
        // "8" before its end: coming layout.
        d = lessonDetail("L_CANCELLED");
        assertEquals(View.VISIBLE, d.findViewById(R.id.notOnClassLinearLayout).getVisibility());
        // "2": held, consumed and compensated hours, the popup menu.
        d = lessonDetail("L_LATE");
        assertEquals(d.getString(R.string.teacher_late), text(d, R.id.onStatusTextView));
        Data.Lesson late = BackendServer.data().lessons.get("L_LATE");
        // The teacher's arrival line is expected six minutes after L_LATE's start, in yyyy/MM/dd
        // HH:mm:ss.
        assertEquals(Data.fmt(late.start + 6 * Data.MIN, "yyyy/MM/dd HH:mm:ss"), text(d, R.id.teacherInTextView));
        assertEquals("1.0", text(d, R.id.useDurationAlreadyTextView));
        assertEquals("0.5", text(d, R.id.giveDurationAlreadyTextView));
        // The platform block stays hidden for status "2"; only the "6" lesson below shows it.
        assertEquals(View.GONE, d.findViewById(R.id.threeLinearLayout).getVisibility());
        click(d.findViewById(R.id.baseRightTextView));
        // Tapping the right title action on this held lesson shows a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // "6": platform, duration, content and the courseware action.
        d = lessonDetail("L_LOGGED");
        assertEquals(View.VISIBLE, d.findViewById(R.id.threeLinearLayout).getVisibility());
        assertEquals("Zoom", text(d, R.id.classStateTextView));
        assertEquals("55" + d.getString(R.string.minute), text(d, R.id.threeClassDurationTextView));
        assertEquals(d.getString(R.string.edit_courseware), text(d, R.id.baseRightTextView));
        assertEquals(d.getString(R.string.normal), text(d, R.id.onStatusTextView));
        // "4": placeholder, cancelled in red.
        d = lessonDetail("L_PLACEHOLDER");
        assertEquals(View.VISIBLE, d.findViewById(R.id.alreadyOnClassLinearLayout).getVisibility());
        assertEquals(d.getString(R.string.lesson_canceled), text(d, R.id.onStatusTextView));
        assertEquals(ContextCompat.getColor(d, R.color.appRedPurple), ((TextView) d.findViewById(R.id.onStatusTextView)).getCurrentTextColor());
        // "0": nothing bound.
        BackendServer.data().lessons.get("L_COMING").status = "0";
        d = lessonDetail("L_COMING");
        assertEquals(View.GONE, d.findViewById(R.id.notOnClassLinearLayout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.alreadyOnClassLinearLayout).getVisibility());
    }

    @Test
    public void monthStepsAcrossAYearEndAndShowsEmptyMonths() throws Exception {
        MainPageActivity page = mainPage();
        ListView list = scheduleList();
        // The year two years ahead is chosen so that the months asked for are expected to hold no
        // lessons except the one moved here.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        Data.Lesson moved = BackendServer.data().lessons.get("L_COMING");
        // L_COMING is moved to 30 December of the year before, at 10:00 and 55 minutes long. This
        // puts one December day just across the year end from the empty January.
        moved.start = new java.text.SimpleDateFormat(Data.HM).parse(year - 1 + "-12-30 10:00").getTime();
        moved.end = moved.start + 55 * Data.MIN;

        // Tapping the month title opens a dialog. Its content's first child holds the picker row
        // as child 1, and in child 0 the control at index 2 that is clicked below to confirm.
        click(page.findViewById(R.id.dateTextView));
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The year wheel is set to that year and the month wheel to 1, then the choice is
        // confirmed. January of that year has no lessons, so the empty layout replaces the list.
        spin(wheels, 0, year);
        spin(wheels, 1, 1);
        click(((ViewGroup) wheels.getChildAt(0)).getChildAt(2));
        waitUntil(() -> page.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertEquals(year + "年01月", text(page, R.id.dateTextView));
        assertEquals(View.GONE, list.getVisibility());

        // Stepping back from January crosses into December of the year before.
        click(page.findViewById(R.id.beforeMonthImageView));
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(year - 1 + "年12月", text(page, R.id.dateTextView));
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(find(list, "L_COMING"));

        // Stepping forward from December lands on January of the following year again.
        click(page.findViewById(R.id.nextMonthImageView));
        waitUntil(() -> page.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertEquals(year + "年01月", text(page, R.id.dateTextView));

        // TeacherUrl.scheduleList is a static field shared by every test, so it is put back in
        // finally even when the wait fails.
        String url = TeacherUrl.scheduleList;
        // Port 1 on the loopback address is expected to refuse the connection, so the month
        // request fails and the no-network layout shows.
        TeacherUrl.scheduleList = "http://127.0.0.1:1/piggy/scheduleList";
        try {
            click(page.findViewById(R.id.nextMonthImageView));
            waitUntil(() -> page.findViewById(R.id.noNetLayout).getVisibility() == View.VISIBLE);
        } finally {
            TeacherUrl.scheduleList = url;
        }
    }

    /** Rows are recycled: a row shows the lesson bound into it, nothing of the one before. */
    @Test
    public void aRecycledLessonRowShowsOnlyItsOwnLesson() {
        // This is midnight today, with seconds and milliseconds left as they were, so both lessons
        // fall on today's row.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // Today: a finished lesson (gray "finished") and, after it, one on leave (status 4) not begun.
        Data.Lesson finished = BackendServer.data().lessons.get("L_EARLIER");
        Data.Lesson onLeave = BackendServer.data().lessons.get("L_PLACEHOLDER");
        finished.start = today.getTimeInMillis();
        // onLeave starts one minute after finished and both end 55 minutes after midnight. This
        // makes finished position 0 and onLeave position 1 of today's nested list.
        onLeave.start = finished.start + Data.MIN;
        finished.end = onLeave.end = finished.start + 55 * Data.MIN;
        mainPage();
        ListView inner = (ListView) lessonView("L_PLACEHOLDER")[0];
        View row = inner.getAdapter().getView(0, null, inner);
        assertEquals(main.get().getString(R.string.finish_schedule), ((TextView) row.findViewById(R.id.statusTextView)).getText().toString());
        // Passing the previous row as convertView makes the adapter reuse it, as a scrolling list
        // would. The status text must then be cleared and the time colour set back to black.
        row = inner.getAdapter().getView(1, row, inner);
        assertEquals("", ((TextView) row.findViewById(R.id.statusTextView)).getText().toString());
        assertEquals(ContextCompat.getColor(main.get(), R.color.black), ((TextView) row.findViewById(R.id.timeTextView)).getCurrentTextColor());

        // L_BACK_OFFICE, booked by the back office, follows L_COMING on its day.
        Object[] at = lessonView("L_BACK_OFFICE");
        inner = (ListView) at[0];
        row = inner.getAdapter().getView((Integer) at[1], null, inner);
        // L_BACK_OFFICE bound into a fresh row shows the back-office mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.backgroundAddTextView).getVisibility());
        row = inner.getAdapter().getView((Integer) at[1] - 1, row, inner);
        // Rebinding the lesson before it into the same row must hide the mark again.
        assertEquals(View.GONE, row.findViewById(R.id.backgroundAddTextView).getVisibility());
    }

    /** Two months asked for at once (two quick taps): the list shows the month shown, once. */
    @Test
    public void twoQuickMonthStepsShowOnlyTheLastMonth() {
        MainPageActivity page = mainPage();
        View next = page.findViewById(R.id.nextMonthImageView);
        next.performClick();
        // ButterKnife's DebouncingOnClickListener turns its static enabled flag off on a click and
        // back on only from a posted task. Setting it back by reflection lets the second
        // performClick through.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true); // the second tap counts
        next.performClick();
        settle();
        Calendar shown = Calendar.getInstance();
        // The day is set to 1 before adding two months, so the expected month does not depend on
        // the day the test runs.
        shown.set(Calendar.DAY_OF_MONTH, 1);
        shown.add(Calendar.MONTH, 2);
        assertEquals(Data.fmt(shown.getTimeInMillis(), "yyyy年MM月"), text(page, R.id.dateTextView));
        // The first month's reply must not end up in the list shown for the second month.
        assertEquals(0, scheduleList().getAdapter().getCount()); // nothing is booked two months ahead
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataLayout).getVisibility());
    }

    /** Signed in from the start: the main page, its month's schedule loaded. */
    private MainPageActivity mainPage() {
        // The controller is stored in main first, because scheduleList, used in the wait, reads
        // it. The wait ends once the month's days are in the list.
        main = signInFromStart();
        waitUntil(() -> scheduleList().getAdapter().getCount() > 0);
        return main.get();
    }

    private Fragment tab(MainPageActivity page, String tag) {
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private ListView scheduleList() {
        // The list is looked up through the fragment tagged "schedule" on each call, so the
        // fragment and its view must already exist.
        return (ListView) tab(main.get(), "schedule").getView().findViewById(R.id.scheduleListView);
    }

    /**
     * find searches every day item's nested lessons in the list's adapter and returns null when
     * the month shown does not hold the id.
     */
    private static Lesson find(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (Lesson l : ((AppSchedule) list.getAdapter().getItem(i)).getLessonListByDay()) {
                if (id.equals(l.getId())) return l;
            }
        }
        return null;
    }

    /**
     * The nested list of the day row that holds the lesson, and the lesson's position in it, once the
     * schedule shows the lesson's month (near a month's end or start it is the next or last one).
     */
    private Object[] lessonView(String id) {
        // The target month is formatted the same way as the title, yyyy年MM月.
        String month = Data.fmt(BackendServer.data().lessons.get(id).start, "yyyy年MM月");
        ListView list = scheduleList();
        while (!month.equals(text(main.get(), R.id.dateTextView))) {
            // A four-digit year and a two-digit month make string order match time order (December
            // of one year sorts before January of the next), so this comparison picks the
            // direction to step.
            boolean back = month.compareTo(text(main.get(), R.id.dateTextView)) < 0;
            click(main.get().findViewById(back ? R.id.beforeMonthImageView : R.id.nextMonthImageView));
            // After each step, the wait expects lessons in the month reached, so every month
            // passed through must hold at least one lesson.
            waitUntil(() -> list.getAdapter().getCount() > 0);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<Lesson> lessons = ((AppSchedule) list.getAdapter().getItem(i)).getLessonListByDay();
            for (int j = 0; j < lessons.size(); j++) {
                if (id.equals(lessons.get(j).getId())) {
                    // The day row is taken from the outer list at that day's index, and its nested
                    // list holds the lesson at position j.
                    ListView inner = (ListView) row(list, i).findViewById(R.id.scheduleTimeListView);
                    return new Object[]{inner, j};
                }
            }
        }
        // This is reached when the lesson's month is shown but no day in it holds the lesson.
        throw new AssertionError("no lesson " + id);
    }

    private List<String> lessonRow(String id) {
        Object[] at = lessonView(id);
        return shownTexts(row((ListView) at[0], (Integer) at[1]));
    }

    private ScheduleLessonDetailActivity openLesson(String id) {
        Object[] at = lessonView(id);
        clickRow((ListView) at[0], (Integer) at[1]);
        // This is the detail screen started by the row tap. It counts as loaded once the student
        // name is filled in.
        ScheduleLessonDetailActivity detail = next(main.get(), ScheduleLessonDetailActivity.class);
        waitUntil(() -> text(detail, R.id.studentName).length() > 0);
        return detail;
    }

    private static void spin(ViewGroup wheels, int index, int value) {
        List<NumberPicker> pickers = new ArrayList<>();
        // The dialog's second child holds the wheels. Only NumberPicker children are collected, in
        // order, so index 0 is the year wheel and 1 the month wheel, as used above.
        ViewGroup row = (ViewGroup) wheels.getChildAt(1);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) pickers.add((NumberPicker) row.getChildAt(i));
        }
        NumberPicker wheel = pickers.get(index);
        // Only the registered value-change listener is called, with the wheel's current value as
        // old and the given one as new; the picker's own value is not set.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), value);
    }
}
