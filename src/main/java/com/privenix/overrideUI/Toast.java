/*
 * A Toast whose factory methods inflate the app's my_toast layout, put the text into its message
 * TextView, set that as the toast's view and apply the duration. The factories return the toast
 * without showing it, so the caller still has to call show().
 */
package com.privenix.overrideUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * android.widget.Toast drawn with the app's own my_toast layout; the text goes into R.id.message.
 */
public class Toast extends android.widget.Toast {

    public Toast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        // Looks up the resource text and passes it to the CharSequence form, so both forms build
        // the same view.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        // The layout is inflated with no parent, so layout params declared on its root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        ((TextView) view.findViewById(R.id.message)).setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
