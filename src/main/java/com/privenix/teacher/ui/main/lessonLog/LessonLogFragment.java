/*
 * Hosts the three lesson-log lists as tabs inside contentFrameLayout. initFragment creates all
 * three child fragments but adds only the lesson one. On each tap, onClick picks an index,
 * switchFragment hides the child on screen and adds or shows the chosen one, and changeState shows
 * the matching indicator. fragment points at the child on screen and position holds its index.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程记录页面
 */
public class LessonLogFragment extends TeacherBaseFragment {

    /**
     * These values are indexes into fragmentList, so they must match the order in which
     * initFragment adds the fragments.
     */
    private final static int CANCEL = 0;
    private final static int LESSON = 1;
    private final static int ADJUST = 2;

    @Bind(R.id.lineAllView)
    View lineAllView;
    @Bind(R.id.lineOnView)
    View lineOnView;
    @Bind(R.id.lineNotFinishView)
    View lineNotFinishView;

    private List<Fragment> fragmentList = new ArrayList<>();

    private Fragment fragment;

    /**
     * The lesson tab is the one shown first.
     */
    private int position = LESSON;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HuaWeiEnglish();
        return inflater.inflate(R.layout.lessonlog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    @OnClick({R.id.cancelLinearLayout, R.id.onLinearLayout, R.id.adjustLinearLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelLinearLayout:
                position = CANCEL;
                break;
            case R.id.onLinearLayout:
                position = LESSON;
                break;
            case R.id.adjustLinearLayout:
                position = ADJUST;
                break;
        }

        // Tapping the tab already shown returns the same fragment, and switchFragment then does
        // nothing.
        Fragment to = fragmentList.get(position);
        switchFragment(fragment, to);
        changeState();
    }

    private void initFragment() {
        fragmentList.add(new LessonLogCancelLogFragment());
        fragmentList.add(new LessonLogLessonLogFragment());
        fragmentList.add(new LessonLogAdjustLogFragment());

        // Only the lesson list is added here, so the cancel list makes its first request only when
        // its tab is first opened.
        fragment = fragmentList.get(LESSON);
        getChildFragmentManager().beginTransaction().add(R.id.contentFrameLayout,fragmentList.get(LESSON)).commit();
    }

    private void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            fragment = to;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The first visit adds the fragment and later visits only show it again, so a hidden
            // list keeps its loaded rows and page number instead of being rebuilt.
            if (!to.isAdded()) {
                // 先判断是否被add过
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.add(R.id.contentFrameLayout, to).commit(); // 隐藏当前的fragment，add下一个到容器中
                }
            } else {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }

    private void changeState() {

        // Exactly one indicator stays visible: lineAllView marks the cancel tab, lineOnView the
        // lesson tab and lineNotFinishView the adjust tab.
        switch (position) {
            case CANCEL:
                lineAllView.setVisibility(View.VISIBLE);
                lineOnView.setVisibility(View.GONE);
                lineNotFinishView.setVisibility(View.GONE);
                break;
            case LESSON:
                lineAllView.setVisibility(View.GONE);
                lineOnView.setVisibility(View.VISIBLE);
                lineNotFinishView.setVisibility(View.GONE);
                break;
            case ADJUST:
                lineAllView.setVisibility(View.GONE);
                lineOnView.setVisibility(View.GONE);
                lineNotFinishView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
