// Stand-in for com.kogitune:activity-transition (shared-image activity transition helper): it is not
// served by Maven Central. Written from the app's call sites (NewsActivity); no animation: it
// just starts and finishes the activities.
package com.kogitune.activity_transition;

import android.app.Activity;

/** Exit side of the transition: finishes the activity straight away. */
public class ExitActivityTransition {

    ExitActivityTransition() {
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}
