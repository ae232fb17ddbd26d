package com.privenix.greendao;

import android.content.Context;

import com.privenix.greendao.gen.DaoMaster;
import com.privenix.greendao.gen.DaoSession;

/**
 * Holds the app's one greenDAO session on the database "teacher-db". Everything shares this
 * session, so its identity scope keeps one Message object per row.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "teacher-db";
    private static GreenDaoManager instance;

    private final Context context;
    private final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The session of the current application; a new Application object (as each Robolectric
     * test makes) gets a new one.
     */
    public static synchronized GreenDaoManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.mDaoSession.getDatabase().close();
            }
            instance = new GreenDaoManager(app);
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
