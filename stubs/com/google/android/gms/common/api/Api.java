/* Stand-in for Google Play services' Api: names an API that a client asks for. */
package com.google.android.gms.common.api;

public final class Api
{
	private final String mName;

	public Api(final String name)
	{
		mName = name;
	}

	@Override
	public String toString() { return mName; }
}
