package com.privenix.teacher.base;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.privenix.core.base.BaseFragment;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.language.LocaleUtils;
import com.privenix.greendao.GreenDaoManager;
import com.privenix.greendao.gen.MessageDao;
import com.privenix.teacher.R;

/**
 * Base of the main page's tabs: binding comes from BaseFragment (onViewCreated); the toolbar
 * setters act on the toolbar inside this fragment's own view.
 */
public class TeacherBaseFragment extends BaseFragment {

    /**
     * Applies the stored language to the host activity before the layout is inflated ("en" is
     * English, anything else Chinese).
     */
    public void HuaWeiEnglish() {
        LocaleUtils.updateLocale(getActivity(),
                "en".equals(AppSession.getLanguage()) ? LocaleUtils.LOCALE_ENGLISH : LocaleUtils.LOCALE_CHINESE);
    }

    public void setTitleText(String text) {
        ((TextView) getView().findViewById(R.id.baseTitle)).setText(text);
    }

    public void setTitleTextColor(int colorRes) {
        ((TextView) getView().findViewById(R.id.baseTitle)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setToolbarBackground(int colorRes) {
        getView().findViewById(R.id.toolbarLayout).setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Unread ("0") stored messages of the signed-in user (user type 3 or 0), as MineMessageActivity
     * lists them.
     */
    public int getPushUnreadMessageCount() {
        return (int) GreenDaoManager.getInstance(getContext()).getmDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Status.eq("0"),
                        MessageDao.Properties.UserType.in(3, 0),
                        MessageDao.Properties.UserId.eq(AppSession.getUserId()))
                .count();
    }
}
