/*
 * Stand-in for Google Play services' ConnectionResult: no usable Play services package is served
 * and Play services cannot run under Robolectric. Holds only the constant the app reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
