/*
 * Drives the teacher app's message features end to end under Robolectric. Each test signs in,
 * opens the mine tab and injects messages through the push service's deliverMessage. It then
 * checks the unread badge, the rows stored through MessageDao, and what MineMessageActivity shows
 * and starts. push stamps every message's createTime as an offset from the single NOW, so message
 * i is i minutes older than message 0 and the list order is predictable. The list, row, check and
 * badge helpers read views by id, so assertions match what the user sees.
 */
package com.privenix.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.privenix.core.util.AppSession;
import com.privenix.greendao.gen.MessageDao;
import com.privenix.greendao.model.Message;
import com.privenix.teacher.ui.main.MainPageActivity;
import com.privenix.teacher.ui.main.mine.MineLeaveRecordListActivity;
import com.privenix.teacher.ui.main.mine.MineMessageActivity;
import com.privenix.teacher.ui.main.mine.MineMessageDetailActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed messages, the message list, opening a message, a system message's page. */
public class MessageJobsTest extends AppTest {

    /**
     * Read once when the class loads, so every push offset and the date expected on a row are
     * measured from the same instant; for example, minutesAgo 3 gives NOW minus 180000 ms.
     */
    private static final long NOW = System.currentTimeMillis();

    /**
     * Signs in from the start screen and switches to the mine tab, returning the main activity
     * whose badge the tests read.
     */
    private MainPageActivity mineTab() {
        MainPageActivity main = signInFromStart().get();
        click(main.findViewById(R.id.mineTabTextView));
        return main;
    }

    /** The push server sends one message, created minutesAgo before the test began. */
    private static void push(String type, String text, String businessId, int minutesAgo) throws Exception {
        // enMessage is derived from the text so both language fields can be checked. createTime is
        // formatted to whole seconds, which is why the first test compares times divided by 1000.
        JSONObject json = new JSONObject().put("messageType", type).put("message", text).put("enMessage", "en " + text)
                .put("messageBusinessId", businessId).put("userId", "U1")
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(NOW - minutesAgo * 60000L)));
        PushServiceFactory.getCloudPushService().deliverMessage("title", json.toString());
        // Idling runs the work queued by the delivery, so the badge and the stored row are in
        // place when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MineMessageActivity openList(MainPageActivity main) {
        click(main.findViewById(R.id.rl_owner_message));
        // Returns the message list screen that the row click started.
        return next(main, MineMessageActivity.class);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.messageListView);
    }

    /**
     * Texts of the i-th row in the order shownTexts gives them: the type label, the date, then the
     * message text, which the tests read at index 2.
     */
    private static List<String> row(Activity a, int i) {
        return shownTexts(row(list(a), i));
    }

    /**
     * Toggles the row's checkbox; the tests use it only while the list is in edit mode.
     */
    private static void check(Activity a, int i) {
        row(list(a), i).findViewById(R.id.checkBox).performClick();
    }

    private static String badge(MainPageActivity main) {
        View v = main.findViewById(R.id.unReadMessageCountTextView);
        // A hidden badge reads as an empty string, so "no unread" and a count are both checked
        // with one string comparison.
        return v.getVisibility() == View.VISIBLE ? text(main, R.id.unReadMessageCountTextView) : "";
    }

    @Test
    public void pushedMessageIsStoredAndGrowsTheBadge() throws Exception {
        MainPageActivity main = mineTab();
        assertEquals("", badge(main));
        // Two unread pushes, 0 and 1 minutes old, take the badge from empty to 2.
        push("LESSON_REMIND", "十分钟后上课", "L_SOON", 0);
        push("SYSTEM_MESSAGE", "系统维护", "M1", 1);
        assertEquals("2", badge(main));
        // unique() expects a single match, so this also checks that one push stored exactly one
        // row.
        Message m = messages().queryBuilder().where(MessageDao.Properties.MessageType.eq("LESSON_REMIND")).unique();
        assertEquals(AppSession.getUserId(), m.getUserId());
        assertEquals(Integer.valueOf(3), m.getUserType());
        // Status "0" is the unread state; openingMarksReadAndOpensByType counts status "0" rows to
        // confirm that opening marks messages read.
        assertEquals(Arrays.asList("十分钟后上课", "en 十分钟后上课", "L_SOON", "0"),
                Arrays.asList(m.getMessage(), m.getEnMessage(), m.getMessageBusinessId(), m.getStatus()));
        // Seconds are compared because createTime drops milliseconds; with minutesAgo 0 the stored
        // second equals NOW's.
        assertEquals(NOW / 1000, m.getCreateTime().getTime() / 1000);
    }

    @Test
    public void listShowsTwentyAPageNewestFirstAndLoadsMore() throws Exception {
        MainPageActivity main = mineTab();
        // Message i is pushed i minutes ago, so 第0条 is newest and 第24条 oldest, and 25 messages
        // exceed one page of 20.
        for (int i = 0; i < 25; i++) push("LESSON_REMIND", "第" + i + "条", "L_SOON", i);
        MineMessageActivity screen = openList(main);
        assertEquals(20, list(screen).getAdapter().getCount());
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(NOW));
        // Newest first: row 0 shows the type label, today's date as yyyy/MM/dd, then 第0条.
        assertEquals(Arrays.asList("上课提醒", day, "第0条"), row(screen, 0));
        assertEquals("第19条", row(screen, 19).get(2));
        SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(R.id.mineMessageSmartRefresh);
        // The request's flag is asserted, and the looper idle below performs the load.
        assertTrue(refresh.autoLoadmore());
        shadowOf(Looper.getMainLooper()).idle();
        // The second page adds the remaining 5 rows, giving 20 + 5 = 25.
        assertEquals(25, list(screen).getAdapter().getCount());
        assertEquals("第24条", row(screen, 24).get(2));
        assertTrue(refresh.autoLoadmore());
        shadowOf(Looper.getMainLooper()).idle();
        // The load at 108 finds nothing more; after it, load more is refused and the list stays at
        // 25.
        assertFalse(refresh.autoLoadmore());
        assertEquals(25, list(screen).getAdapter().getCount());
    }

    @Test
    public void deleteRemovesCheckedRowsNothingCheckedAndCancelKeepAll() throws Exception {
        MainPageActivity main = mineTab();
        for (int i = 0; i < 25; i++) push("LESSON_REMIND", "第" + i + "条", "L_SOON", i);
        MineMessageActivity screen = openList(main);
        // The right title text enters edit mode, and clicking it again in edit mode deletes
        // whatever is checked.
        View edit = screen.findViewById(R.id.baseRightTextView);
        // Edit, nothing checked, delete: edit mode ends, nothing goes.
        click(edit);
        assertEquals(View.VISIBLE, row(list(screen), 0).findViewById(R.id.checkBox).getVisibility());
        assertEquals("取消", text(screen, R.id.baseLeftTextView));
        // The second click with nothing checked only leaves edit mode, so all 25 rows remain.
        click(edit);
        assertEquals("编辑", text(screen, R.id.baseRightTextView));
        assertEquals(View.GONE, row(list(screen), 0).findViewById(R.id.checkBox).getVisibility());
        assertEquals(25, messages().count());
        // Edit, check, cancel: nothing goes and the check is gone.
        click(edit);
        check(screen, 1);
        // The left toolbar cancels edit mode; isFinishing staying false shows it did not act as
        // back.
        click(screen.findViewById(R.id.baseLeftToolbar));
        assertEquals("编辑", text(screen, R.id.baseRightTextView));
        assertEquals(25, messages().count());
        assertFalse(screen.isFinishing());
        // All loaded, then two checked rows deleted: the newest 20 again, and load more brings the rest.
        SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(R.id.mineMessageSmartRefresh);
        // Two load-more passes bring all 25 rows in, so row 22 exists to be checked.
        refresh.autoLoadmore();
        shadowOf(Looper.getMainLooper()).idle();
        refresh.autoLoadmore();
        shadowOf(Looper.getMainLooper()).idle();
        click(edit);
        check(screen, 1);
        check(screen, 22);
        click(edit);
        // Two checked rows are deleted, leaving 25 - 2 = 23.
        assertEquals(23, messages().count());
        assertEquals(0, messages().queryBuilder().where(MessageDao.Properties.Message.in("第1条", "第22条")).count());
        // After deleting, the list reloads from the first page: 20 rows, and with 第1条 gone, row 1
        // is now 第2条.
        assertEquals(20, list(screen).getAdapter().getCount());
        assertEquals("第0条", row(screen, 0).get(2));
        assertEquals("第2条", row(screen, 1).get(2));
        assertTrue(refresh.autoLoadmore());
        shadowOf(Looper.getMainLooper()).idle();
        // Load more then adds the other 3, giving 20 + 3 = 23.
        assertEquals(23, list(screen).getAdapter().getCount());
    }

    @Test
    public void openingMarksReadAndOpensByType() throws Exception {
        MainPageActivity main = mineTab();
        // Pushed 0 to 3 minutes ago, so rows 0 to 3 are, in order, the card, adjust, leave and
        // system messages.
        push("CARD_EXPIRE_REMIND", "课卡到期", "", 0);
        push("ADJUST_LESSON", "调课", "L_ADJUSTING", 1);
        push("TEACHER_SICK_LEAVE", "病假", "LV2", 2);
        push("SYSTEM_MESSAGE", "系统维护", "M1", 3);
        assertEquals("4", badge(main));
        MineMessageActivity screen = openList(main);

        // Row 3 is the system message. Its screen starts only after a wait, hence waitUntil, and
        // it carries businessId M1 as messageId.
        clickRow(list(screen), 3);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M1", detail.getStringExtra("messageId"));
        // Opening marks the message read: the row's unread mark hides and the badge drops from 4
        // to 3.
        assertEquals(View.GONE, row(list(screen), 3).findViewById(R.id.unReadMessageCountTextView).getVisibility());
        assertEquals("3", badge(main));

        clickRow(list(screen), 2);
        assertEquals(MineLeaveRecordListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        clickRow(list(screen), 1);
        // An adjust message opens the lesson detail with its businessId as lessonId.
        Intent lesson = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScheduleLessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("L_ADJUSTING", lesson.getStringExtra("lessonId"));
        clickRow(list(screen), 0);
        // The card expiry message starts no screen, but opening it still counts as read, so the
        // badge ends empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", badge(main));
        assertEquals(0, messages().queryBuilder().where(MessageDao.Properties.Status.eq("0")).count());
    }

    @Test
    public void systemMessageTheServerNoLongerHasToasts() throws Exception {
        MainPageActivity main = mineTab();
        // M_GONE is a businessId the backend does not have, so opening it shows a toast and starts
        // nothing.
        push("SYSTEM_MESSAGE", "旧通知", "M_GONE", 0);
        MineMessageActivity screen = openList(main);
        clickRow(list(screen), 0);
        waitUntil(() -> "消息不存在".equals(lastToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void systemMessagePageLoadsWithItsExtras() throws Exception {
        MainPageActivity main = mineTab();
        push("SYSTEM_MESSAGE", "系统维护", "M1", 0);
        MineMessageActivity screen = openList(main);
        clickRow(list(screen), 0);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MineMessageDetailActivity detail = next(screen, MineMessageDetailActivity.class);
        assertEquals("系统消息", text(detail, R.id.baseTitle));
        // The detail screen hosts the web page as an embedded activity, looked up by its
        // LocalActivityManager id.
        Activity page = detail.getLocalActivityManager().getActivity("MineMessageDetailSuperWebViewActivity");
        // The page's WebView is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/widget/html/teacher/systemMessages.html", shadowOf(web).getLastLoadedUrl());
        Intent in = page.getIntent();
        // Extras handed to the page: the backend URL, the session token, the language and the
        // message id.
        assertEquals(Arrays.asList("http://127.0.0.1:8765/piggy", AppSession.getToken(), AppSession.getLanguage(), "M1"),
                Arrays.asList(in.getStringExtra("appUrl"), in.getStringExtra("appToken"), in.getStringExtra("locale"),
                        in.getStringExtra("messageId")));
        // Checks that the loaded HTML asset exists and is not empty.
        assertTrue(page.getAssets().open("widget/html/teacher/systemMessages.html").available() > 0);
    }
}
