/*
 * Covers the lesson-log tab of the teacher app: its three lists of held lessons, cancel
 * applications and adjust applications, each in a child fragment with its own refresh layout. It
 * also covers the adjust detail and adding a lesson log from a lesson's detail. list(main) finds
 * the ListView of whichever child fragment is visible, and tab switches lists and waits for the
 * new one to reach an expected count. Tests seed or change BackendServer.data() before signing in.
 * Endpoints in TeacherUrl are swapped by reflection to force failures and restored in finally
 * blocks.
 */
package com.privenix.teacher;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.core.util.AppSession;
import com.privenix.piggy_app.beans.lesson.AttendLessonRequest;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.lessonLog.LessonLogAddLogActivity;
import com.privenix.teacher.ui.main.lessonLog.LessonLogAdjustClassDetailActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleCoursewareActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.privenix.backend.Data.fmt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson-log tab's three lists, the adjust detail and adding a lesson log. */
public class LessonLogJobsTest extends AppTest {

    /** Signs in from the launcher (with English chosen before, if asked) and opens the lesson-log tab. */
    private static MainPageActivity lessonLogTab(boolean english) {
        // The language is stored before sign-in so every screen opened afterwards is built in
        // English; tests that compare English texts pass true.
        if (english) AppSession.setLanguage("en");
        MainPageActivity main = signInFromStart().get();
        click(main.findViewById(R.id.lessonLogTabTextView));
        // list returns null until a child fragment is visible, so both parts of the check are
        // needed.
        waitUntil(() -> list(main) != null && list(main).getCount() > 0);
        return main;
    }

    /** The list of the lesson-log tab's visible child. */
    private static ListView list(MainPageActivity main) {
        // The tab fragment is looked up by its tag, and the visible child fragment holds the list
        // in use; null comes back while none is visible.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("lessonLog");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) return (ListView) f.getView().findViewById(R.id.logListView);
        }
        return null;
    }

    private static void tab(MainPageActivity main, int id, int count) {
        // Waits for a different ListView and not only for the count, since the old list could
        // already hold that many rows.
        ListView before = list(main);
        click(main.findViewById(id));
        waitUntil(() -> list(main) != before && list(main).getCount() == count);
    }

    private static void assertUnderline(MainPageActivity main, int shown) {
        // Only the underline passed in may be visible; the other two must be gone.
        for (int id : new int[]{R.id.lineAllView, R.id.lineOnView, R.id.lineNotFinishView}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }

    /** "yyyy/MM/dd(Mon) HH:mm-HH:mm" as the English screens show a lesson's time. */
    private static String shownTime(long start, long end) {
        // Only the start carries the date and weekday; the end gives just its hours.
        return fmt(start, "yyyy/MM/dd(EEE) HH:mm") + "-" + fmt(end, "HH:mm");
    }

    /** The lesson detail of the newest held lesson (L_EARLIER, the lesson list's first row). */
    private static ActivityController<ScheduleLessonDetailActivity> heldLesson(MainPageActivity main) {
        // Opens row 0 of the lesson list; the detail counts as loaded once the student name is
        // filled in.
        clickRow(list(main), 0);
        ActivityController<ScheduleLessonDetailActivity> detail = started(main, ScheduleLessonDetailActivity.class);
        waitUntil(() -> text(detail.get(), R.id.studentName).length() > 0);
        assertEquals("L_EARLIER", detail.get().getIntent().getStringExtra("lessonId"));
        return detail;
    }

    /** The popup's "add a lesson log", then waits for addCheck's reply. */
    private static void addRecord(ScheduleLessonDetailActivity detail) {
        // The right-hand button shows a popup, and its add item triggers the check. The popup
        // closing is taken as the sign that the reply has been handled.
        click(detail.findViewById(R.id.baseRightTextView));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.addRecordTextView));
        waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * The lesson list loads first, with a page of 20 and the lineOnView underline. Its first row
     * holds the month header, status, student and hours, and text 2 is the time, starting with the
     * date and the bracket before the weekday. The cancel list then shows 2 rows under
     * lineAllView, with cancels index 1 first. The adjust list shows 1 row under
     * lineNotFinishView.
     */
    @Test
    public void threeListsSwitchWithTheirUnderlinesAndRowsOpenTheLesson() {
        MainPageActivity main = lessonLogTab(false);
        ListView lessons = list(main);
        assertEquals(20, lessons.getCount());
        assertUnderline(main, R.id.lineOnView);
        Data.Lesson earlier = BackendServer.data().lessons.get("L_EARLIER");
        List<String> first = shownTexts(row(lessons, 0));
        assertTrue(first.containsAll(Arrays.asList(fmt(earlier.start, "yyyy年MM月"), "正常", "Tom", "1.0")));
        assertTrue(first.get(2).startsWith(fmt(earlier.start, "yyyy/MM/dd(")));

        tab(main, R.id.cancelLinearLayout, 2);
        assertUnderline(main, R.id.lineAllView);
        assertTrue(shownTexts(row(list(main), 0)).containsAll(Arrays.asList("Lily", "申请中",
                fmt(BackendServer.data().cancels.get(1).applyTime, "yyyy/MM/dd HH:mm"))));
        tab(main, R.id.adjustLinearLayout, 1);
        assertUnderline(main, R.id.lineNotFinishView);
        assertTrue(shownTexts(row(list(main), 0)).containsAll(Arrays.asList("Tom", "申请中")));

        // Going back shows the very same ListView, so the lesson list's fragment and rows are kept
        // rather than rebuilt.
        click(main.findViewById(R.id.onLinearLayout));
        assertSame(lessons, list(main));
        assertUnderline(main, R.id.lineOnView);
        heldLesson(main);
    }

    @Test
    public void adjustDetailShowsTheApplicationAndOpensItsCourseware() {
        // English is chosen so the status reads Pending and the times match shownTime.
        MainPageActivity main = lessonLogTab(true);
        tab(main, R.id.adjustLinearLayout, 1);
        clickRow(list(main), 0);
        LessonLogAdjustClassDetailActivity detail = next(main, LessonLogAdjustClassDetailActivity.class);
        waitUntil(() -> text(detail, R.id.reasonTextView).length() > 0);

        Data.Adjust a = BackendServer.data().adjusts.get(0);
        assertEquals("Tom", text(detail, R.id.studentNameTextView));
        assertEquals("Pending", text(detail, R.id.statusTextView));
        assertEquals(shownTime(a.oldStart, a.oldEnd), text(detail, R.id.appointmentTextView));
        assertEquals(shownTime(a.newStart, a.newEnd), text(detail, R.id.classOnTimeTextView));
        assertEquals(a.reason, text(detail, R.id.reasonTextView));
        assertEquals(fmt(a.applyTime, "yyyy/MM/dd HH:mm"), text(detail, R.id.submitTextView));
        assertEquals("", text(detail, R.id.timeTextView)); // pending: not approved yet
        // A pending application also shows 0.0 given hours.
        assertEquals("0.0", text(detail, R.id.giveHoursTextView));

        click(detail.findViewById(R.id.baseRightTextView));
        // The courseware opens for the lesson that the application adjusts.
        assertEquals("L_ADJUSTING", next(detail, ScheduleCoursewareActivity.class).getIntent().getStringExtra("lessonId"));
    }

    @Test
    public void addingALessonLogPutsTheLessonUnderReview() {
        MainPageActivity main = lessonLogTab(true);
        ActivityController<ScheduleLessonDetailActivity> detail = heldLesson(main);
        addRecord(detail.get());
        LessonLogAddLogActivity add = next(detail.get(), LessonLogAddLogActivity.class);
        Data.Lesson l = BackendServer.data().lessons.get("L_EARLIER");
        assertEquals("Tom", text(add, R.id.studentNameTextView));
        assertEquals(shownTime(l.start, l.end), text(add, R.id.timeTextView));

        type(add, R.id.platformEditText, "Zoom");
        type(add, R.id.durationEditText, "50");
        type(add, R.id.contentEditText, "Unit 4 reading");
        click(add.findViewById(R.id.submitButton));
        waitUntil(add::isFinishing);
        // Submitting stores the three fields in the backend and sets the lesson's status to 6.
        assertEquals(Arrays.asList("6", "Zoom", "50", "Unit 4 reading"), Arrays.asList(l.status, l.platform, l.duration, l.content));

        // Pausing and resuming the detail makes it load again, now showing the logged platform,
        // the duration in minutes and the content.
        detail.pause().resume();
        waitUntil(() -> text(detail.get(), R.id.classContentTextView).length() > 0);
        assertEquals("Zoom", text(detail.get(), R.id.classStateTextView));
        assertEquals("50 min", text(detail.get(), R.id.threeClassDurationTextView));
        assertEquals("Unit 4 reading", text(detail.get(), R.id.classContentTextView));
    }

    @Test
    public void lessonListPagesToTheEndWithMonthHeadersAndRefreshPagesAgain() {
        MainPageActivity main = lessonLogTab(false);
        ListView lessons = list(main);
        SmartRefreshLayout refresh = (SmartRefreshLayout) lessons.getParent();
        // The lesson list has 33 rows in all. One load more adds 13 to the first 20, a second adds
        // none, and then autoLoadmore returns false because loading more is shut off.
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(33, lessons.getCount());
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(33, lessons.getCount());
        assertFalse(refresh.autoLoadmore());

        // A header where a row's month differs from the row above, page 2 included.
        int headers = 0;
        for (int i = 0; i < 33; i++) {
            // The first seven characters of a start time are yyyy-MM. A row starts a month when it
            // is the first row, or when the row above starts with a different month.
            String month = ((AttendLessonRequest) lessons.getItemAtPosition(i)).getStartTime().substring(0, 7);
            boolean starts = i == 0 || !((AttendLessonRequest) lessons.getItemAtPosition(i - 1)).getStartTime().startsWith(month);
            TextView header = (TextView) row(lessons, i).findViewById(R.id.timeTextView);
            assertEquals("row " + i, starts ? View.VISIBLE : View.GONE, header.getVisibility());
            if (starts) {
                // The header is the yyyy-MM text with the hyphen replaced by the year sign and the
                // month sign appended.
                assertEquals(month.replace("-", "年") + "月", header.getText().toString());
                headers++;
            }
        }
        // At least two headers means the 33 rows span more than one month, so the header rule is
        // exercised across a month change.
        assertTrue(headers >= 2);

        // Switching to the cancel list and back keeps all 33 loaded rows.
        tab(main, R.id.cancelLinearLayout, 2);
        click(main.findViewById(R.id.onLinearLayout));
        assertEquals(33, list(main).getCount());

        assertTrue(refresh.autoRefresh());
        waitUntil(() -> !refresh.isRefreshing());
        // A refresh starts again at the first page of 20, and load more then pages back up to 33.
        assertEquals(20, lessons.getCount());
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(33, lessons.getCount());
    }

    /** A pull to refresh starts over: the first row keeps its month header. */
    @Test
    public void aRefreshShowsTheFirstRowsMonthHeaderAgain() {
        String month = fmt(BackendServer.data().lessons.get("L_EARLIER").start, "yyyy-MM");
        // All held lessons in one month: the newest row's month is the last header loaded.
        BackendServer.data().lessons.values().removeIf(l -> l.start < System.currentTimeMillis() && !fmt(l.start, "yyyy-MM").equals(month));
        MainPageActivity main = lessonLogTab(false);
        // Checked on the lesson list first, then on the adjust list.
        refreshKeepsFirstHeader(main);
        tab(main, R.id.adjustLinearLayout, 1);
        refreshKeepsFirstHeader(main);
    }

    private static void refreshKeepsFirstHeader(MainPageActivity main) {
        // Each list sits directly in its refresh layout, so the list's parent is what receives the
        // pull.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(main).getParent();
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> !refresh.isRefreshing());
        // Row 0 must show its header after the refresh, even though its month is the same as that
        // of the last row loaded before it.
        assertEquals(View.VISIBLE, row(list(main), 0).findViewById(R.id.timeTextView).getVisibility());
    }

    /** A load-more that fails asks for the same page the next time, in each of the three lists. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        // Adds 20 cancel and 20 adjust applications, each one Data.MIN further back than the first
        // seeded one. The cancel list then holds 22 and the adjust list 21, so each needs a second
        // page; the lesson list already has 33.
        Data d = BackendServer.data();
        for (int i = 0; i < 20; i++) {
            Data.Cancel c = new Data.Cancel();
            c.lesson = "L_LATE";
            c.applyTime = d.cancels.get(0).applyTime - (i + 1) * Data.MIN;
            d.cancels.add(c);
            Data.Adjust a = new Data.Adjust();
            a.id = "AX" + i;
            a.lesson = "L_ADJUSTING";
            a.applyTime = d.adjusts.get(0).applyTime - (i + 1) * Data.MIN;
            d.adjusts.add(a);
        }
        MainPageActivity main = lessonLogTab(false);
        loadMoreAfterAFailure(main, "getClassRecordListPage", 33);
        tab(main, R.id.cancelLinearLayout, 20);
        loadMoreAfterAFailure(main, "getCancelRecordListPage", 22);
        tab(main, R.id.adjustLinearLayout, 20);
        loadMoreAfterAFailure(main, "getAdjustingRecordListPage", 21);
    }

    /**
     * url is both the name of the TeacherUrl field and the path it points to. The field is swapped
     * by reflection for a loopback address and restored in finally.
     */
    private static void loadMoreAfterAFailure(MainPageActivity main, String url, int all) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(main).getParent();
        String was = ReflectionHelpers.getStaticField(TeacherUrl.class, url);
        ReflectionHelpers.setStaticField(TeacherUrl.class, url, "http://127.0.0.1:1/piggy/" + url);
        try {
            assertTrue(refresh.autoLoadmore());
            waitUntil(() -> !refresh.isLoading());
        } finally {
            ReflectionHelpers.setStaticField(TeacherUrl.class, url, was);
        }
        // The failed load leaves the first page of 20, and the retry then brings the rest, all
        // rows in total.
        assertEquals(20, list(main).getCount());
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(all, list(main).getCount());
    }

    @Test
    public void anEmptyListShowsNoData() {
        // With no cancel applications, the cancel list is hidden and the no-data layout on its
        // page shows.
        BackendServer.data().cancels.clear();
        MainPageActivity main = lessonLogTab(false);
        ListView lessons = list(main);
        click(main.findViewById(R.id.cancelLinearLayout));
        waitUntil(() -> list(main) != lessons && list(main).getVisibility() == View.GONE);
        // The list's parent's parent is the page that holds the no-data layout.
        View page = (View) list(main).getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(0, list(main).getCount());
    }

    /**
     * The lesson is marked as logged only after its detail has loaded, so it is the server's check
     * that refuses. Its message shows as a toast and no add screen starts.
     */
    @Test
    public void aRefusedAddCheckShowsTheServerMessageAndOpensNothing() {
        MainPageActivity main = lessonLogTab(false);
        ActivityController<ScheduleLessonDetailActivity> detail = heldLesson(main);
        BackendServer.data().lessons.get("L_EARLIER").status = "6"; // logged meanwhile on another device
        addRecord(detail.get());
        assertEquals("已添加过课程记录", lastToast());
        assertNull(shadowOf(detail.get()).getNextStartedActivity());
    }

    /**
     * Content of only spaces counts as empty. The form shows add_log_empty and stays open, and
     * nothing reaches the backend, whose lesson status is still 2.
     */
    @Test
    public void anEmptyFieldIsRefusedBeforeSending() {
        MainPageActivity main = lessonLogTab(false);
        ActivityController<ScheduleLessonDetailActivity> detail = heldLesson(main);
        addRecord(detail.get());
        LessonLogAddLogActivity add = next(detail.get(), LessonLogAddLogActivity.class);
        type(add, R.id.platformEditText, "Zoom");
        type(add, R.id.durationEditText, "50");
        type(add, R.id.contentEditText, "   ");
        click(add.findViewById(R.id.submitButton));
        assertEquals(add.getString(R.string.add_log_empty), lastToast());
        assertFalse(add.isFinishing());
        assertEquals("2", BackendServer.data().lessons.get("L_EARLIER").status);
    }
}
