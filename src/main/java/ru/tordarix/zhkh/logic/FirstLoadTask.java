/*
 * Handles the first sign-in and the choice of the starting screen. loadData stores the Google id,
 * email and login mode, then runs a first-loading updateAll, and clears those values again if the
 * update fails. getAccount turns an account name into a Google account id. start picks the current
 * account from the database and opens the matching activity.
 */
package ru.tordarix.zhkh.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.AppModeActivity;
import ru.tordarix.zhkh.activities.MainActivity;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.db.FileSaveException;

/**
 * Задача загрузки списка лицевых счетов и сохранения его в базу
 */
public class FirstLoadTask {
	private static final String TAG = "FirstLoadTask";
	public static final int ERROR_FILE_FORMAT = 120;

	public static String getAccount(Context context, String accountName) {
		String googleId = null;
		try {
			// Returns null when the lookup throws.
			googleId = GoogleAuthUtil.getAccountId(context, accountName);
		} catch (IOException | GoogleAuthException e) {
			VdgbLogger.e(TAG, "error: " + e.toString(), e);
		}
		return googleId;
	}

	public static Response loadData(Context context, String accountName, String googleId
			, Boolean loginViaGoogle) {
		// загрузка лицевых счетов и сохранение их в базу
		// в процессе загрузки, если данных нет, создаст их в базе
		try {
			VdgbLogger.i(TAG, "loadData googleId = " + googleId + "; accountName = " + accountName);
			PreferencesUtils p = PreferencesUtils.getInstance(context.getApplicationContext());
			// Set before updateAll because token registration reads the device id from
			// preferences.
			p.setDeviceId(googleId);
			p.setGoogleEmail(accountName);
			p.setLoginViaGoogle(loginViaGoogle);
			Response response = AccountUtils.getInstance().updateAll(context, true);
			if (response.isError()) {
				VdgbLogger.w(TAG, "loadData error = " + response.getError());
				// Clearing these after a failure leaves no stored identity from a sign-in that did
				// not finish.
				p.setDeviceId(null);
				p.setGoogleEmail(null);
				p.setLoginViaGoogle(false);
			}
			return response;
		} catch (FileSaveException e) {
			VdgbLogger.w(TAG, "error: " + e.toString(), e);
			// A save failure is reported as ERROR_FILE_FORMAT (120) instead of being thrown.
			return Response.newInstance(ERROR_FILE_FORMAT);
		}
	}

	public static void start(final Activity activity) {
		DBOperations DBOperations = new DBOperations(activity);
		// The demo account is renamed from a string resource before the list is read.
		DBOperations.setAccountName("demo2", activity.getString(R.string.label_demo_account));
		List<Account> accounts = DBOperations.getAllAccounts();

		// With no stored accounts, "demo2" is used and AppModeActivity opens; otherwise the first
		// stored account is used and MainActivity opens. finish() keeps this activity out of the
		// back stack.
		String accountId = accounts.isEmpty() ? "demo2" : accounts.get(0).getId();
		PreferencesUtils.getInstance(activity.getApplicationContext()).setCurrentAccountId(accountId);

		if(accountId.equals("demo2")) {
			activity.startActivity(new Intent(activity, AppModeActivity.class));
		} else {
			MainActivity.startActivity(activity);
		}
		activity.finish();
	}
}
