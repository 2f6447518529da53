/*
 * Stand-in for Google Play services' GoogleApiClient, a sign-in service that is not rebuilt here:
 * connect() signs the player in at once, with no account or network, and tells the callbacks.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class GoogleApiClient
{
	private final ArrayList<ConnectionCallbacks> mCallbacks;
	private boolean mConnected;

	private GoogleApiClient(final ArrayList<ConnectionCallbacks> callbacks)
	{
		mCallbacks = callbacks;
	}

	public void connect()
	{
		if (mConnected)
			return;
		// Signs in at once and calls onConnected(null) before returning. The real client connects
		// asynchronously and calls back later.
		mConnected = true;
		for (ConnectionCallbacks callbacks : mCallbacks)
			callbacks.onConnected(null);
	}

	public void disconnect()
	{
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder
	{
		private final ArrayList<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(final Context context) {}

		public Builder addConnectionCallbacks(final ConnectionCallbacks callbacks)
		{
			mCallbacks.add(callbacks);
			return this;
		}

		/** Nothing fails here, so the listener is never called. */
		public Builder addOnConnectionFailedListener(final OnConnectionFailedListener listener)
		{
			return this;
		}

		public Builder addApi(final Api api) { return this; }

		public Builder addScope(final Scope scope) { return this; }

		public GoogleApiClient build()
		{
			return new GoogleApiClient(mCallbacks);
		}
	}
}
