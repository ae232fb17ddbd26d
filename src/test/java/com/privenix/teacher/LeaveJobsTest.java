/*
 * Drives the teacher app's leave screens end to end under Robolectric: the month-grouped record
 * list, cancelling a leave, and the leave form with its date-picker dialogs. Tests seed or clear
 * BackendServer.data() before a screen loads, then read it back to check what the app sent.
 * records() signs in and opens the list. months, inner, record and shown read its nested
 * ListViews: an outer row per month, each holding an inner list of records. count and find walk
 * those rows. openForm, pick and confirm drive MineLeaveActivity, and the tests hand its result
 * back to the list by hand so the list reloads.
 */
package com.privenix.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.privenix.backend.BackendServer;
import com.privenix.backend.Data;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.mine.MineLeaveActivity;
import com.privenix.teacher.ui.main.mine.MineLeaveRecordListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave records, cancelling a leave, asking for leave. */
public class LeaveJobsTest extends AppTest {

    /**
     * Signs in, opens the mine tab and its leave-record entry, then takes the list activity
     * started from main. The wait ends on rows, the empty layout or the no-network layout. A test
     * that has emptied the data therefore still gets a settled screen back instead of waiting for
     * rows.
     */
    private MineLeaveRecordListActivity records() {
        MainPageActivity main = signInFromStart().get();
        click(main.findViewById(R.id.mineTabTextView));
        click(main.findViewById(R.id.rl_owner_leaverecord));
        MineLeaveRecordListActivity list = next(main, MineLeaveRecordListActivity.class);
        waitUntil(() -> count(list) > 0 || list.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.noNetLayout).getVisibility() == View.VISIBLE);
        return list;
    }

    private static ListView months(Activity a) {
        // The outer list has one row per month group, not one per record, which is why count sums
        // the inner adapters.
        return (ListView) a.findViewById(R.id.leaveRecordListView);
    }

    /** The month header of group i. */
    private static String month(Activity a, int i) {
        // Reads the group row's header text, which tells which month that group stands for.
        return ((TextView) row(months(a), i).findViewById(R.id.dateTextView)).getText().toString();
    }

    /** The records of month i, bound by the screen's adapters. */
    private static ListView inner(Activity a, int i) {
        return (ListView) row(months(a), i).findViewById(R.id.leaveListView);
    }

    /**
     * Row j of group i's inner list; find and cancel address records by this pair of positions.
     */
    private static View record(Activity a, int i, int j) {
        return row(inner(a, i), j);
    }

    /** Submit time, dates, days, status, and the cancel action when it shows. */
    private static List<String> shown(View record) {
        // Only visible views are kept, so the size tells whether the cancel action shows: five
        // texts with it, four once a leave is cancelled. Index 1 is the date range when the first
        // two views are visible, as find assumes.
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.submitTimeTextView, R.id.leaveDateTextView, R.id.leaveDaysTextView,
                R.id.leaveStatusTextView, R.id.cancelLeaveTextView}) {
            TextView v = (TextView) record.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) out.add(v.getText().toString());
        }
        return out;
    }

    private static int count(Activity a) {
        // Sums the inner adapters over every group, since the outer count is the number of months;
        // the paging checks compare this total against pages of 20.
        int n = 0;
        for (int i = 0; i < months(a).getAdapter().getCount(); i++) {
            n += inner(a, i).getAdapter().getCount();
        }
        return n;
    }

    private static Data.Leave leave(String id) {
        // Linear search by id that returns null for an unknown id. Callers read fields from the
        // result at once, so the id must exist in the backend data.
        for (Data.Leave v : BackendServer.data().leaves) if (v.id.equals(id)) return v;
        return null;
    }

    private static Calendar day(int fromToday) {
        // Now shifted by fromToday calendar days, keeping the time of day; day(7) is the earliest
        // date the form allows, as the picker test shows.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return c;
    }

    private static String slash(Calendar c) {
        // The yyyy/MM/dd form that both the form's date fields and the records' date range show,
        // so expected texts can be built from a Calendar.
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }

    private static void addLeave(String id, Calendar start, int days) {
        // Seeds a leave straight into the backend data, bypassing the form. Hour and minute are
        // zeroed, while seconds and milliseconds are kept. end lands days - 1 calendar days after
        // start, so days counts both ends: days 1 gives end equal to start, and days 2 ends the
        // next day. The submit time is now.
        Data.Leave v = new Data.Leave();
        v.id = id;
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        v.start = c.getTimeInMillis();
        c.add(Calendar.DATE, days - 1);
        v.end = c.getTimeInMillis();
        v.submitTime = System.currentTimeMillis();
        BackendServer.data().leaves.add(v);
    }

    private static List<NumberPicker> wheels(Dialog dialog) {
        // Gathers every NumberPicker in the dialog; pick relies on them coming out in year, month,
        // day order.
        List<NumberPicker> out = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        // Depth-first in child order, so pickers come out in the order the layout nests them;
        // views that are neither pickers nor groups are skipped.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Opens the picker of field (start/end text), turns its wheels to date (null: as it opened) and
     * confirms. Returns the year, month, day it opened on, then the lowest each wheel allowed.
     */
    private static List<Integer> pick(MineLeaveActivity form, int field, Calendar date) {
        // Clicking the date text opens the picker dialog, which is then the latest dialog
        // Robolectric recorded.
        click(form.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(dialog);
        // Captured before any wheel turns, so the values are where the dialog opened and the
        // minimums are the earliest date it allows.
        List<Integer> opened = Arrays.asList(w.get(0).getValue(), w.get(1).getValue(), w.get(2).getValue(),
                w.get(0).getMinValue(), w.get(1).getMinValue(), w.get(2).getMinValue());
        if (date != null) {
            // Calendar.MONTH counts from zero and the wheels from one, hence the + 1.
            int[] to = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
            // The change listener is called directly with the old and new values, because
            // NumberPicker.setValue does not notify it. Wheels are turned in year, month, day
            // order.
            for (int i = 0; i < 3; i++) shadowOf(w.get(i)).getOnValueChangeListener().onValueChange(w.get(i), w.get(i).getValue(), to[i]);
        }
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by the platform's own ok text, and its first match is clicked to
        // apply the picked date to the field.
        dialog.getWindow().getDecorView().findViewsWithText(ok, form.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        return opened;
    }

    private static List<Integer> ymd(Calendar c) {
        // The same triple the wheels show, with a one-based month, so it compares directly with
        // what pick returns.
        return Arrays.asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static MineLeaveActivity openForm(MineLeaveRecordListActivity list) {
        // The right-hand title button starts the form for a result. peek leaves that start queued,
        // so a test can later take it with getNextStartedActivityForResult and deliver the form's
        // result back to the list. The form is built from the captured intent because Robolectric
        // does not launch started activities itself.
        click(list.findViewById(R.id.baseRightTextView));
        ShadowActivity.IntentForResult r = shadowOf(list).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(MineLeaveActivity.class, r.intent).setup().get();
    }

    private static void confirm(MineLeaveActivity form) {
        // Tapping ensure opens a confirmation dialog; the submit in that dialog is what sends the
        // request.
        click(form.findViewById(R.id.ensureButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView));
    }

    /** Group and place of the record showing these dates, or null. */
    private static int[] find(Activity a, String dates) {
        // Scans groups, then records, in screen order and returns the first match on the date
        // range. Callers index the result at once, so the dates must be on screen.
        for (int i = 0; i < months(a).getAdapter().getCount(); i++) {
            for (int j = 0; j < inner(a, i).getAdapter().getCount(); j++) {
                if (shown(record(a, i, j)).get(1).equals(dates)) return new int[]{i, j};
            }
        }
        return null;
    }

    private static void cancel(Activity a, int i, int j) {
        // Opens the cancel confirmation, checks its title and submits. Waiting for the dialog to
        // close lets callers read the toast and the backend status afterwards.
        click(record(a, i, j).findViewById(R.id.cancelLeaveTextView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定销假吗？", ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).getText().toString());
        click(dialog.findViewById(R.id.submitTextView));
        waitUntil(() -> !dialog.isShowing());
    }

    /**
     * Each expected row is the id, the day count, the status and, for LV2 only, the cancel action;
     * LV3, LV2, LV1 is the order the screen lists them. A month header is expected only before the
     * first record of its month, so two records in one month yield a single header.
     */
    @Test
    public void recordsShowByMonthWithTheirDetails() {
        MineLeaveRecordListActivity list = records();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < months(list).getAdapter().getCount(); i++) {
            seen.add(month(list, i));
            for (int j = 0; j < inner(list, i).getAdapter().getCount(); j++) seen.addAll(shown(record(list, i, j)));
        }
        List<String> want = new ArrayList<>();
        String[][] rows = {{"LV3", "1", "已销假"}, {"LV2", "3", "请假", "销假"}, {"LV1", "2", "请假"}};
        for (String[] row : rows) {
            Data.Leave v = leave(row[0]);
            if (!want.contains(Data.fmt(v.start, "yyyy年MM月"))) want.add(Data.fmt(v.start, "yyyy年MM月"));
            // For each record the expected texts are the submit time, then start-end as the date
            // range, then the row's remaining texts.
            want.add(Data.fmt(v.submitTime, "yyyy-MM-dd HH:mm"));
            want.add(Data.fmt(v.start, "yyyy/MM/dd") + "-" + Data.fmt(v.end, "yyyy/MM/dd"));
            want.addAll(Arrays.asList(row).subList(1, row.length));
        }
        assertEquals(want, seen);
    }

    @Test
    public void recordsPageByTwentyRefreshStartsOverEmptyAndFailedShowTheirLayouts() {
        // Adds twenty one-day leaves on days 40, 42, ... 78 ahead. With the three seeded records
        // the server then holds 23, so the first page shows 20.
        for (int i = 0; i < 20; i++) addLeave("X" + i, day(40 + 2 * i), 1);
        MineLeaveRecordListActivity list = records();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.smartRefresh);
        assertEquals(20, count(list));
        // A load more that fails asks for the same page the next time.
        String url = TeacherUrl.getLeaveList;
        // Nothing is expected to answer on port 1 of the loopback address, so this load more
        // fails. finally puts the URL back even if the wait throws.
        TeacherUrl.getLeaveList = "http://127.0.0.1:1/piggy/getLeaveList";
        try {
            assertTrue(refresh.autoLoadmore());
            waitUntil(() -> !refresh.isLoading());
        } finally {
            TeacherUrl.getLeaveList = url;
        }
        // The retry brings the last 3 (20 + 3 = 23), which shows the failed page was asked for
        // again rather than skipped.
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(23, count(list));
        // A further load finds nothing, and after it autoLoadmore returns false because loading
        // more is shut off.
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadmore());
        // A leave asked for after the end: the list starts over with load more open again.
        MineLeaveActivity form = openForm(list);
        // Start is left where it opened (day 7) and end is set to day 9.
        pick(form, R.id.startTimeTextView, null);
        pick(form, R.id.endTimeTextView, day(9));
        confirm(form);
        waitUntil(form::isFinishing);
        // Robolectric does not deliver results itself, so the queued start is taken and the form's
        // result is passed to the list, which reloads.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The reload starts over at the first page, 20 of the now 24 records.
        waitUntil(() -> count(list) == 20);
        assertTrue(refresh.autoLoadmore());
        waitUntil(() -> !refresh.isLoading());
        // Load more works again after the reset: 20 + 4 = 24.
        assertEquals(24, count(list));
        // A pull to refresh also starts over at a single page.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(20, count(list));

        // With no leaves at all, the empty layout shows and the list view is hidden.
        BackendServer.data().leaves.clear();
        refresh.autoRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.noDataLayout).getVisibility());
        assertEquals(View.GONE, months(list).getVisibility());

        // A failed refresh shows the no-network layout instead.
        TeacherUrl.getLeaveList = "http://127.0.0.1:1/piggy/getLeaveList";
        try {
            refresh.autoRefresh();
            waitUntil(() -> !refresh.isRefreshing());
        } finally {
            TeacherUrl.getLeaveList = url;
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.noNetLayout).getVisibility());
    }

    @Test
    public void cancellingALeave() {
        MineLeaveRecordListActivity list = records();
        // LV2 is the seeded record that still offers the cancel action.
        Data.Leave lv2 = leave("LV2");
        int[] at = find(list, Data.fmt(lv2.start, "yyyy/MM/dd") + "-" + Data.fmt(lv2.end, "yyyy/MM/dd"));
        cancel(list, at[0], at[1]);
        assertEquals("销假成功", lastToast());
        // The backend marks the leave 1, and the row drops the cancel action, leaving four texts.
        assertEquals(1, lv2.status);
        assertEquals(4, shown(record(list, at[0], at[1])).size());
    }

    @Test
    public void cancellingTheSecondRecordOfAMonth() {
        // Both leaves fall in the month three ahead of the current one: LV_A on the 20th for one
        // day, and LV_B on the 5th for two.
        Calendar first = day(0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, 3);
        first.set(Calendar.DAY_OF_MONTH, 20);
        Calendar second = (Calendar) first.clone();
        second.set(Calendar.DAY_OF_MONTH, 5);
        addLeave("LV_A", first, 1);
        addLeave("LV_B", second, 2);
        MineLeaveRecordListActivity list = records();
        // That month is the first group. Within it LV_A (the 20th) is row 0 and LV_B (the 5th) is
        // row 1, so later starts come first.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(first.getTime()), month(list, 0));
        // Cancels row 1 only, so that row's place must map to LV_B and not to the month's first
        // record.
        cancel(list, 0, 1);
        assertEquals(Arrays.asList(0, 1), Arrays.asList(leave("LV_A").status, leave("LV_B").status));
        // Row 0 keeps its cancel action at index 4, while row 1 loses it.
        assertEquals("销假", shown(record(list, 0, 0)).get(4));
        assertEquals(4, shown(record(list, 0, 1)).size());
    }

    @Test
    public void askingForLeave() {
        MineLeaveRecordListActivity list = records();
        MineLeaveActivity form = openForm(list);
        // Start stays on the earliest allowed day, day 7, and end goes on day 9, giving 9 - 7 + 1
        // = 3 days.
        pick(form, R.id.startTimeTextView, null);
        pick(form, R.id.endTimeTextView, day(9));
        assertEquals("3天", text(form, R.id.daysTextView));
        confirm(form);
        waitUntil(form::isFinishing);
        assertEquals("请假申请已提交", lastToast());
        assertEquals(1, shadowOf(form).getResultCode());
        // The new leave is appended after the three seeded ones, so it sits at index 3.
        Data.Leave added = BackendServer.data().leaves.get(3);
        assertEquals(Arrays.asList(slash(day(7)), slash(day(9)), 0),
                Arrays.asList(Data.fmt(added.start, "yyyy/MM/dd"), Data.fmt(added.end, "yyyy/MM/dd"), added.status));
        // Handing the result to the list reloads it with four records.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> count(list) == 4);
        int[] at = find(list, slash(day(7)) + "-" + slash(day(9)));
        // Checks the days, the status and the cancel action, which a new leave offers.
        assertEquals(Arrays.asList("3", "请假", "销假"), shown(record(list, at[0], at[1])).subList(2, 5));
    }

    @Test
    public void earliestStartEndNotBeforeStartAndTheDayCount() {
        MineLeaveActivity form = openForm(records());
        // Ensure stays disabled until dates are picked.
        assertFalse(form.findViewById(R.id.ensureButton).isEnabled());
        // Both the opened value and the minimum of each wheel are day 7's year, month and day.
        List<Integer> earliest = new ArrayList<>(ymd(day(7)));
        earliest.addAll(ymd(day(7)));
        assertEquals(earliest, pick(form, R.id.startTimeTextView, null));
        assertEquals(slash(day(7)), text(form, R.id.startTimeTextView));
        // End opens on the start date, so the range is one day.
        assertEquals(earliest, pick(form, R.id.endTimeTextView, null));
        assertEquals("1天", text(form, R.id.daysTextView));
        pick(form, R.id.endTimeTextView, day(40));
        // Days 7 to 40 make 40 - 7 + 1 = 34.
        assertEquals("34天", text(form, R.id.daysTextView));
        // Moving start past the end (day 45 against day 40) drags end along to day 45, back to one
        // day.
        pick(form, R.id.startTimeTextView, day(45));
        assertEquals(slash(day(45)), text(form, R.id.endTimeTextView));
        assertEquals("1天", text(form, R.id.daysTextView));
    }

    @Test
    public void refusals() {
        MineLeaveRecordListActivity list = records();
        MineLeaveActivity form = openForm(list);
        // With only a start picked, ensure shows the missing-time toast and sends nothing.
        pick(form, R.id.startTimeTextView, null);
        click(form.findViewById(R.id.ensureButton));
        assertEquals("请选择请假时间", lastToast());
        MineLeaveActivity endOnly = openForm(list);
        pick(endOnly, R.id.endTimeTextView, day(9));
        // Cleared so the next assertion sees the toast from this form, since its text matches the
        // previous one.
        ShadowToast.reset();
        click(endOnly.findViewById(R.id.ensureButton));
        assertEquals("请选择请假时间", lastToast());
        // Overlapping LV2 (days 10 to 12): the server refuses, the form stays.
        pick(form, R.id.endTimeTextView, day(10));
        confirm(form);
        waitUntil(() -> "与已有的请假时间重叠".equals(lastToast()));
        // The form stays open, and the backend still holds only the three seeded leaves.
        assertFalse(form.isFinishing());
        assertEquals(3, BackendServer.data().leaves.size());
    }
}
