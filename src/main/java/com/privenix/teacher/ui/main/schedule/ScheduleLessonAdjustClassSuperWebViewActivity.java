/*
 * Hosts a web page for adjusting lessons and passes named events between that page and native
 * code. onCreate reads a date and a lesson id from the intent and builds the calendar dialog. It
 * then registers four listeners: toast, date picker, submit and lesson-cell click. Submit and
 * click payloads are parsed as JSON and handed to a Callback, which must be set through
 * setCallback beforehand. A confirmed date goes back to the page as an
 * adjustLesson_returnEventOfDate event carrying the date and lessonId. getSelectLesson sends an
 * empty adjustLesson_getSelectLesson event.
 */
package com.privenix.teacher.ui.main.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.privenix.core.util.CalendarViewUtil;
import com.privenix.core.util.Logcat;
import com.privenix.core.widget.BottomDialog;
import com.privenix.overrideUI.Toast;
import com.privenix.teacher.base.TerribleWebViewActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleLessonAdjustClassSuperWebViewActivity extends TerribleWebViewActivity {

    /**
     * Holds the current date. It seeds the calendar dialog and is overwritten both by a date
     * picked in the dialog and by a date the page sends.
     */
    private String date;
    private String lessonId;//课程ID
    private Callback callback;
    private BottomDialog calendarDatePickerDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDestroyOldExternalActivity(false);

        date = getIntent().getStringExtra("date");
        lessonId = getIntent().getStringExtra("lessonId");

        initEventOfShowToast();
        // The dialog is built before initEventOfDate registers its listener, and that listener
        // skips opening a picker while the dialog is null.
        initDateCalendarPicker();

        initEventOfDate();
        initEventOfSubmit();
        initEventOfClick();
    }

    /**
     * 初始化点击课程事件
     */
    private void initEventOfClick() {
        //点击的课程信息
        addHtml5EventListener(new Html5EventListener("adjustLesson_EventOfClickCell") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object extra) {
                // A payload that is not valid JSON is logged and dropped without calling the
                // callback; otherwise callback must already be set.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(String.valueOf(extra));
                    callback.clickCell(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logcat.e(e.getMessage());
                }

            }
        });
    }

    /**
     * 初始化日期选择框
     */
    private void initDateCalendarPicker() {
        // The dialog opens on date using the "yyyy-MM-dd" pattern. On confirm, the picked string
        // replaces date, the dialog closes, and the page receives both the date and lessonId.
        calendarDatePickerDialog = CalendarViewUtil.getCalendarViewBuilder(this, date, "yyyy-MM-dd", new CalendarViewUtil.Callback() {
            @Override
            public void onConfirmListener(String dateStr) {

                date = dateStr;
                calendarDatePickerDialog.dismiss();

                JSONObject returnJson = new JSONObject();
                try {
                    returnJson.put("date", date);
                    returnJson.put("lessonId", lessonId);
                } catch (JSONException e) {
                    // Even if a put fails, the event below is still sent with whatever keys were
                    // added before the failure.
                    e.printStackTrace();
                    Logcat.e(e.getMessage());
                }

                ScheduleLessonAdjustClassSuperWebViewActivity.this.sendEventToHtml5("adjustLesson_returnEventOfDate", returnJson);
            }
        });
    }

    /**
     * 初始化日期事件
     */
    private void initEventOfDate() {
        addHtml5EventListener(new Html5EventListener("adjustLesson_EventOfDate") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object extra) {
                // The dialog is rebuilt each time so it opens on the date the page supplied. The
                // old instance is dismissed first so it does not stay on screen.
                if (null != calendarDatePickerDialog) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(String.valueOf(extra));
                        // If the payload is not JSON or has no date, date keeps its previous value
                        // and the picker still opens on that value.
                        date = jsonObject.getString("date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logcat.e(e.getMessage());
                    }
                    calendarDatePickerDialog.dismiss();
                    initDateCalendarPicker();

                    calendarDatePickerDialog.show();
                }
            }
        });
    }

    private void initEventOfShowToast() {
        // Shows the payload's message field as a short toast; a payload without that field is
        // logged and nothing is shown.
        addHtml5EventListener(new Html5EventListener("EventOfShowToast") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object extra) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(String.valueOf(extra));
                    Toast.makeText(ScheduleLessonAdjustClassSuperWebViewActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logcat.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the page an empty JSON object under adjustLesson_getSelectLesson, so the event carries
     * no parameters.
     */
    public void getSelectLesson() {
        JSONObject returnJson = new JSONObject();
        sendEventToHtml5("adjustLesson_getSelectLesson", returnJson);
    }

    /**
     * 提交
     */
    private void initEventOfSubmit() {
        addHtml5EventListener(new Html5EventListener("adjustLesson_EventOfSubmit") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object extra) {
                JSONObject jsonObject = null;
                try {
                    // As with cell clicks, bad JSON is logged and the callback is skipped.
                    jsonObject = new JSONObject(String.valueOf(extra));
                    callback.submit(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logcat.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Must be called before the page fires a submit or cell-click event, because both listeners
     * call callback without a null check.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the parsed JSON of the page's submit and cell-click events; the payload keys are
     * whatever the page sends.
     */
    public interface Callback {
        /**
         * 提交
         *
         * @param jsonObject
         */
        void submit(JSONObject jsonObject);

        /**
         * 点击一节课程
         *
         * @param jsonObject
         */
        void clickCell(JSONObject jsonObject);

    }

}
