package com.example.app.util;

/**
 * Callback of CcWriteDiolog: refreshActivity receives the signature Bitmap once the user
 * confirms the dialog.
 */
public interface DialogListener {
    void refreshActivity(Object object);
}
