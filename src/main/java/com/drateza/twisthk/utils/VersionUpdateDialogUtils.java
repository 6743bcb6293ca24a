/*
 * Inflates pop_version_update into an AlertDialog, sets its fonts from the application's static
 * typefaces, and fills its texts from LangUtils in the saved language. The server's version string
 * is shown as given. Both buttons dismiss the dialog, and "update" then starts the store lookup in
 * openStore.
 */
package com.drateza.twisthk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.UpgradeBean;
import com.drateza.twisthk.utils.language.LangUtils;

/**
 * Dialog offering a newer app version. "Update" opens the app's store page, "later" closes it.
 */
public class VersionUpdateDialogUtils {

    public void showConfirmDialog(final Activity activity, UpgradeBean.Data data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_version_update, null);
        // The dialog is created before the listeners are set so that both click handlers can
        // capture it and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();

        TextView title = view.findViewById(R.id.update_title);
        TextView version = view.findViewById(R.id.update_version);
        TextView later = view.findViewById(R.id.update_later);
        TextView immediately = view.findViewById(R.id.update_immediately);

        title.setTypeface(TwistApplication.typeface_bold);
        version.setTypeface(TwistApplication.typeface);
        later.setTypeface(TwistApplication.typeface);
        immediately.setTypeface(TwistApplication.typeface);

        title.setText(LangUtils.getString("find_new_version"));
        // data.version is shown unchanged; a null data throws here, before the dialog is shown.
        version.setText(data.version);
        later.setText(LangUtils.getString("update_later"));
        immediately.setText(LangUtils.getString("update_immediately"));

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the store activity starts, so it is already gone
                // when the user comes back.
                dialog.dismiss();
                openStore(activity);
            }
        });
        dialog.show();
    }

    //the store app when there is one, else the store's web page
    private void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme works only when an installed app handles it. Otherwise
            // startActivity throws ActivityNotFoundException, and the catch opens the same details
            // page over https, with the same package id in the query.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If nothing handles the https link either, this second start throws, and nothing here
            // catches it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
