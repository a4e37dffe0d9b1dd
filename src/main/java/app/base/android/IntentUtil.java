/*
 * Launches an activity through the shared application context, adding the new-task flag that a
 * non-Activity context needs.
 */
package app.base.android;

import android.content.Intent;

import app.base.AppContext;

public class IntentUtil {

    public static void startActivityInNewTask(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
