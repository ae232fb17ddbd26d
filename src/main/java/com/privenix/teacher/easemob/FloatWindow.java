package com.privenix.teacher.easemob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.privenix.core.util.AppSession;
import com.privenix.teacher.R;
import com.privenix.teacher.ui.main.schedule.ScheduleClassroomActivity;

/**
 * The floating call window: a small view drawn over other apps while the classroom page is closed
 * and the call goes on. A tap removes it and reopens the classroom for the saved lesson and peer
 * (AppSession.getLessonId / getOtherHxId).
 */
public class FloatWindow {

    /** True while the window is on screen. */
    public static boolean isShowWindow;

    private static View view;

    static void show(Context context) {
        remove();
        final Context app = context.getApplicationContext();
        TextView textView = new TextView(app);
        textView.setText(R.string.float_window_back_to_class);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xcc000000);
        int padding = (int) (12 * app.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                Intent intent = new Intent(app, ScheduleClassroomActivity.class);
                intent.putExtra("otherHxId", AppSession.getOtherHxId());
                intent.putExtra("lessonId", AppSession.getLessonId());
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("hasName", true);
                intent.putExtra("isVideo", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = padding * 8;
        windowManager(app).addView(textView, params);
        view = textView;
        isShowWindow = true;
    }

    /** Takes the window off the screen, if it is there. */
    static void remove() {
        if (view != null) {
            windowManager(view.getContext()).removeView(view);
            view = null;
        }
        isShowWindow = false;
    }

    /** No window: the state of a newly started application. */
    static void reset() {
        view = null;
        isShowWindow = false;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
