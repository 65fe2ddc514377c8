// Stand-in for Google Play services (not available here): the type handed to a connection-failed listener; the stand-in never fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
