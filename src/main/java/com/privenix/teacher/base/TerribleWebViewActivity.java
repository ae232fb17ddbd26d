package com.privenix.teacher.base;

import com.uzmap.pkg.openapi.ExternalActivity;

/**
 * Base of the H5 pages that the app embeds more than once under one LocalActivityManager id.
 */
public class TerribleWebViewActivity extends ExternalActivity {

    /**
     * Whether an older instance of the page is destroyed when a new one starts. The H5 engine
     * stand-in never destroys older instances, which is what false (the only value used) asks for.
     */
    public void setDestroyOldExternalActivity(boolean destroyOld) {
    }
}
