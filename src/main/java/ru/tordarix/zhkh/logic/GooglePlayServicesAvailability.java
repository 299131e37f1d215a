/*
 * Checks whether Google Play services is usable for the stored activity and, for errors the user
 * can fix, shows the library's error dialog.
 */
package ru.tordarix.zhkh.logic;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServicesAvailability {
	private Activity mActivity;

	public GooglePlayServicesAvailability(Activity activity) {
		mActivity = activity;
	}

	public boolean isGooglePlayServicesAvailable() {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int connectionStatusCode = api.isGooglePlayServicesAvailable(mActivity);
		return ConnectionResult.SUCCESS == connectionStatusCode;
	}

	public void acquireGooglePlayServices(int requestCode) {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int connectionStatusCode = api.isGooglePlayServicesAvailable(mActivity);
		// Errors the user cannot fix show nothing; requestCode comes back in the activity's
		// onActivityResult after the dialog.
		if (api.isUserResolvableError(connectionStatusCode)) {
			showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode, requestCode);
		}
	}

	private void showGooglePlayServicesAvailabilityErrorDialog(
			final int connectionStatusCode, int requestCode
	) {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		Dialog dialog = api.getErrorDialog(mActivity, connectionStatusCode, requestCode);
		dialog.show();
	}
}
