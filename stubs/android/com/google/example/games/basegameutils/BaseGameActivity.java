// Stand-in for Google's sign-in helper activity of the games services. The sign-in service is not
// rebuilt: beginUserInitiatedSignIn() signs the player in at once and reports success.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient mApiClient;

	public void beginUserInitiatedSignIn() {
		mApiClient = new GoogleApiClient();
		onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
