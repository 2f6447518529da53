/*
 * Stand-in for the Google Play games sample helper BaseGameUtils: there is no sign-in resolution to
 * offer here, so both helpers only show a dialog.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils
{
	/** Shows the message and returns false: no resolution was started. */
	public static boolean resolveConnectionFailure(final Activity activity, final GoogleApiClient client, final ConnectionResult result, final int requestCode, final String fallbackErrorMessage)
	{
		showAlert(activity, fallbackErrorMessage);
		return false;
	}

	public static void showActivityResultError(final Activity activity, final int requestCode, final int actResp, final int errorDescription)
	{
		// Ignores actResp and always shows errorDescription, whereas the games sample picks a
		// message by response code.
		showAlert(activity, activity.getString(errorDescription));
	}

	private static void showAlert(final Activity activity, final String message)
	{
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
