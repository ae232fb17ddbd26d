package com.privenix.core.util.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language at run time.
 */
public class LocaleUtils {

    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * Applies locale to the context's and the application's resources and as the default locale,
     * so views inflated right after use it.
     */
    public static void updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    /** True iff the context's resources use a locale other than locale. */
    @SuppressWarnings("deprecation")
    public static boolean needUpdateLocale(Context context, Locale locale) {
        return !locale.equals(context.getResources().getConfiguration().locale);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
