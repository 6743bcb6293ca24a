// Stand-in for fingerth customdialog (com.fingerth.customdialog): a confirm dialog (title, message,
// cancel and confirm buttons) built in code.
package com.fingerth.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fingerth.customdialog.att.ConfirmAttributes;
import com.fingerth.customdialog.utils.Utils;

public class ConfirmDialogUtils {

    private static ConfirmDialogUtils instances;

    public interface CallBack {
        void sure();

        void cancel();
    }

    public static ConfirmDialogUtils getInstances() {
        if (instances == null) {
            instances = new ConfirmDialogUtils();
        }
        return instances;
    }

    /** Empty title or message lines are left out. Either button closes the dialog first. */
    public void show(Activity activity, String title, String msg, String cancel, String sure,
                     ConfirmAttributes attributes, final CallBack callBack) {
        int padding = Utils.dp2px(activity, 20);
        final Dialog dialog = new Dialog(activity);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dp2px(activity, 8));
        layout.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(activity);
            titleTv.setText(title);
            titleTv.setTextColor(Color.BLACK);
            titleTv.setTextSize(17);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setGravity(Gravity.CENTER);
            layout.addView(titleTv);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgTv = new TextView(activity);
            msgTv.setText(msg);
            msgTv.setTextColor(Color.DKGRAY);
            msgTv.setGravity(Gravity.CENTER);
            msgTv.setPadding(0, padding / 2, 0, 0);
            layout.addView(msgTv);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, padding / 2, 0, 0);
        layout.addView(buttons);
        TextView cancelTv = button(activity, cancel, Color.GRAY);
        TextView sureTv = button(activity, sure, attributes.sureColor);
        buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, Utils.dp2px(activity, 44), 1));
        buttons.addView(sureTv, new LinearLayout.LayoutParams(0, Utils.dp2px(activity, 44), 1));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.cancel();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.sure();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                Math.min(Utils.dp2px(activity, 300), Utils.getSysWidth(activity) * 9 / 10),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private TextView button(Activity activity, String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
