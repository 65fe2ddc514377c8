// Stand-in for Google Play services (not available here): the type of Auth.GOOGLE_SIGN_IN_API.
package com.google.android.gms.common.api;

public final class Api<O> {
}
