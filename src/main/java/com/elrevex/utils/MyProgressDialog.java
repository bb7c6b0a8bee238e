/*
 * Shows an untitled, non-cancelable progress dialog as soon as it is constructed, so code must
 * dismiss it explicitly.
 */
package com.elrevex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.elrevex.R;

public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context) {
        super(context, R.style.Theme_CustomDialog_new);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.row_progressbar);
        setCancelable(false);
        show();
    }
}
