package com.privenix.teacher.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privenix.core.app.CoreApplication;
import com.privenix.core.base.PermissionListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.language.LocaleUtils;
import com.privenix.greendao.GreenDaoManager;
import com.privenix.greendao.gen.MessageDao;
import com.privenix.greendao.model.Message;
import com.privenix.teacher.R;
import com.privenix.teacher.receiver.MyUnreadMessageUpdateReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: ButterKnife binding in setContentView, the shared toolbar
 * (layout/base_toolbar, icons are left compound drawables), runtime and overlay permissions and the
 * local message table.
 */
public class TeacherBaseActivity extends FragmentActivity {

    /** Request code of the overlay-permission settings screen (WelcomeActivity.onActivityResult). */
    protected static final int OVERLAY_REQUEST = 1234;
    private static final int PERMISSION_REQUEST = 1235;

    protected CoreApplication coreApplication;
    private static final int REQUEST_PICK_IMAGE = 4321;

    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coreApplication = CoreApplication.getInstance();
        // The stored language, so every screen (also one restored after the process died) inflates
        // in it; unset is the first run's "cn".
        LocaleUtils.updateLocale(this, "en".equals(AppSession.getLanguage()) ? LocaleUtils.LOCALE_ENGLISH : LocaleUtils.LOCALE_CHINESE);
    }

    /**
     * Binds the subclass's @Bind fields once the layout, toolbar included, is in place.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.baseTitle)).setText(text);
    }

    public void setTitleTextColor(int colorRes) {
        ((TextView) findViewById(R.id.baseTitle)).setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setToolbarBackground(int colorRes) {
        findViewById(R.id.toolbarLayout).setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** The back icon; 0 removes it. */
    public void setLeftIcon(int drawableRes) {
        ((TextView) findViewById(R.id.baseLeftTextView)).setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftText(String text) {
        ((TextView) findViewById(R.id.baseLeftTextView)).setText(text);
    }

    public void setLeftTextColor(int colorRes) {
        ((TextView) findViewById(R.id.baseLeftTextView)).setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /** Padding of the left tap area, in dp. */
    public void setLeftToolbarPadding(int left, int top, int right, int bottom) {
        float d = getResources().getDisplayMetrics().density;
        findViewById(R.id.baseLeftToolbar).setPadding((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
    }

    /** A tap on the left area finishes the screen; replaces setLeftOnClickListener. */
    public void setLeftOnClickFinish() {
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Listener of the left area; replaces setLeftOnClickFinish. */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.baseLeftToolbar).setOnClickListener(listener);
    }

    /** Text of baseRightTextView; the listener already on it stays. */
    public void setRightText(String text) {
        ((TextView) findViewById(R.id.baseRightTextView)).setText(text);
    }

    public void setRightTextColor(int colorRes) {
        ((TextView) findViewById(R.id.baseRightTextView)).setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /** Icon inside baseRightTextView, so a tap on it reaches that view's listener; 0 removes it. */
    public void setRightIcon(int drawableRes) {
        ((TextView) findViewById(R.id.baseRightTextView)).setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.baseRightTextView).setOnClickListener(listener);
    }

    /**
     * Asks for the permissions not granted yet. onGranted() follows when all are granted (at once
     * when they already are); otherwise onGranted(granted subset, if any) and onDenied(denied).
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionListener == null) {
            return;
        }
        PermissionListener listener = permissionListener;
        permissionListener = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            if (!granted.isEmpty()) {
                listener.onGranted(granted);
            }
            listener.onDenied(denied);
        }
    }

    /**
     * True when the app may draw over other apps; otherwise opens the system setting for result
     * with request code OVERLAY_REQUEST and returns false.
     */
    public boolean requestFloatingWindowPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            return true;
        }
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), OVERLAY_REQUEST);
        return false;
    }

    /** finish(); false also drops the exit animation. */
    public void finish(boolean animate) {
        finish();
        if (!animate) {
            overridePendingTransition(0, 0);
        }
    }

    /** Opens the system picker for an image; the picked one reaches onImagePicked as a file. */
    protected void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    /** The picked image, copied into the cache folder since an upload needs a file. */
    protected void onImagePicked(File file) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        onImagePicked(file);
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets a stored message's status ("1" = read). It is loaded through the shared session, so the
     * Message object a list holds changes too.
     */
    public void updateMessageStatus(Long id, String status) {
        MessageDao dao = GreenDaoManager.getInstance(this).getmDaoSession().getMessageDao();
        Message message = dao.load(id);
        if (message != null) {
            message.setStatus(status);
            dao.update(message);
            MyUnreadMessageUpdateReceiver.send(this);
        }
    }

    /** Deletes every stored message. */
    public void deleteAllMessage() {
        GreenDaoManager.getInstance(this).getmDaoSession().getMessageDao().deleteAll();
        MyUnreadMessageUpdateReceiver.send(this);
    }
}
