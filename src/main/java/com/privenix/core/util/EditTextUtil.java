package com.privenix.core.util;

import com.rey.material.widget.EditText;

/**
 * EditText helpers.
 */
public class EditTextUtil {

    /** Puts the cursor after the last character. */
    public static void setSelectionAtLast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
