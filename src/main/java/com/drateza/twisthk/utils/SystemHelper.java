package com.drateza.twisthk.utils;

import android.content.Context;
import android.content.Intent;

public class SystemHelper {

    /**
     * Brings the app's task to the front. The launch intent with these flags resumes the
     * existing task instead of starting a new one.
     */
    public void setTopApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
