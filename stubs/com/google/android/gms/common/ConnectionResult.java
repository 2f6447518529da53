/* Stand-in for Google Play services' ConnectionResult: why a connection failed. Nothing fails here. */
package com.google.android.gms.common;

public class ConnectionResult
{
}
