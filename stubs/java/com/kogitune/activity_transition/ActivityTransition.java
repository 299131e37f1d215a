// Stand-in for com.kogitune:activity-transition (shared-image activity transition helper): it is not
// served by Maven Central. Written from the app's call sites (NewsActivity); no animation: it
// just starts and finishes the activities.
package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** Entry side of the transition in the started activity; plays nothing. */
public class ActivityTransition {

    private ActivityTransition() {
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition();
    }

    public ActivityTransition to(View view) {
        return this;
    }

    public ActivityTransition duration(int millis) {
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        return new ExitActivityTransition();
    }
}
