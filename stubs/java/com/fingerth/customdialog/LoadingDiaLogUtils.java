// Stand-in for fingerth customdialog (com.fingerth.customdialog): one shared loading dialog
// (spinner and message) built in code.
package com.fingerth.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fingerth.customdialog.utils.Utils;

public class LoadingDiaLogUtils {

    private static LoadingDiaLogUtils instances;

    private Dialog dialog;
    private TextView messageTv;

    public static LoadingDiaLogUtils getInstances() {
        if (instances == null) {
            instances = new LoadingDiaLogUtils();
        }
        return instances;
    }

    /** Shows the loading dialog over the given activity context, replacing one still showing. */
    public LoadingDiaLogUtils show(Context context) {
        dismiss();
        int padding = Utils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(Utils.dp2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(Utils.dp2px(context, 8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, Utils.dp2px(context, 10), 0, 0);
        layout.addView(messageTv);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return this;
    }

    public LoadingDiaLogUtils setMessage(String message) {
        if (messageTv != null) {
            messageTv.setText(message);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            messageTv = null;
        }
    }
}
