package com.privenix.teacher.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.ui.main.lessonLog.LessonLogFragment;
import com.privenix.teacher.ui.main.mine.MineFragment;
import com.privenix.teacher.ui.main.schedule.ScheduleFragment;

/**
 * 主页面：课表、课程记录、我的 三个标签
 */
public class MainPageActivity extends TeacherBaseActivity {

    /**
     * Tab indices; they follow the order of the tab views and of TAGS.
     */
    private final static int SCHEDULE = 0;
    private final static int LESSON_LOG = 1;
    private final static int MINE = 2;
    private final static String[] TAGS = {"schedule", "lessonLog", "mine"};

    private Fragment[] fragments = new Fragment[3];
    private TextView[] tabTextViews = new TextView[3];
    private Fragment fragment;
    private int position = SCHEDULE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_activity);
        tabTextViews[SCHEDULE] = findViewById(R.id.scheduleTabTextView);
        tabTextViews[LESSON_LOG] = findViewById(R.id.lessonLogTabTextView);
        tabTextViews[MINE] = findViewById(R.id.mineTabTextView);
        for (int i = 0; i < tabTextViews.length; i++) {
            final int index = i;
            tabTextViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    position = index;
                    switchFragment(fragment, getTabFragment(index));
                    changeState();
                }
            });
        }
        // A recreated activity (language change, rotation) gets its fragments back from the
        // fragment manager, so they are looked up by tag instead of being added a second time.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", SCHEDULE);
        }
        fragment = getTabFragment(position);
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainContentFrameLayout, fragment, TAGS[position]).commit();
        }
        changeState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    /**
     * The fragment of a tab: the one the fragment manager already holds, or a new one.
     */
    private Fragment getTabFragment(int index) {
        if (fragments[index] == null) {
            fragments[index] = getSupportFragmentManager().findFragmentByTag(TAGS[index]);
        }
        if (fragments[index] == null) {
            switch (index) {
                case SCHEDULE:
                    fragments[index] = new ScheduleFragment();
                    break;
                case LESSON_LOG:
                    fragments[index] = new LessonLogFragment();
                    break;
                default:
                    fragments[index] = new MineFragment();
                    break;
            }
        }
        return fragments[index];
    }

    /**
     * Each tab is added once and then only hidden or shown, so it keeps its views and data.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from == to) {
            return;
        }
        fragment = to;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            ft.hide(from);
        }
        if (to.isAdded()) {
            ft.show(to).commit();
        } else {
            ft.add(R.id.mainContentFrameLayout, to, TAGS[position]).commit();
        }
    }

    /**
     * The selected tab's text takes the app colour, the others grey.
     */
    private void changeState() {
        for (int i = 0; i < tabTextViews.length; i++) {
            tabTextViews[i].setTextColor(getResources().getColor(i == position ? R.color.appBar : R.color.appTextGray));
        }
    }

    /**
     * 返回键退出应用
     */
    @Override
    public void onBackPressed() {
        // Welcome or login stays under this screen, so the whole task is closed.
        finishAffinity();
    }
}
