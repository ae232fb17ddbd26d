// Plain stand-in for the app's EaseUI fork (com.hyphenate.easeui), written for this app: the chat panel
// of the classroom, showing who the chat is with ("nickname", else "otherHxId" of the arguments) and a
// location button that calls Callback.goBaiduMap(). No messages are exchanged.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {

    public interface Callback {
        void goBaiduMap();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String name = args != null ? args.getString("nickname") : null;
        if (TextUtils.isEmpty(name) && args != null) {
            name = args.getString("otherHxId");
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView who = new TextView(getContext());
        who.setText(name);
        layout.addView(who, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton map = new ImageButton(getContext());
        map.setImageResource(android.R.drawable.ic_menu_mylocation);
        map.setContentDescription("location");
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goBaiduMap();
                }
            }
        });
        layout.addView(map);
        return layout;
    }
}
