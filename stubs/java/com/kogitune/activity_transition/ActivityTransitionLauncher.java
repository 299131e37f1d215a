// Stand-in for com.kogitune:activity-transition (shared-image activity transition helper): it is not
// served by Maven Central. Written from the app's call sites (NewsActivity); no animation: it
// just starts and finishes the activities.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Starts an activity; the shared view is accepted but not animated. */
public class ActivityTransitionLauncher {
    private final Activity activity;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View view) {
        return this;
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }
}
