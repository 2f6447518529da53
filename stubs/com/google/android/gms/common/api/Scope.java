/* Stand-in for Google Play services' Scope: names a permission that a client asks for. */
package com.google.android.gms.common.api;

public final class Scope
{
	private final String mUri;

	public Scope(final String uri)
	{
		mUri = uri;
	}

	@Override
	public String toString() { return mUri; }
}
