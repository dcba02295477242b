// Stand-in for the client of Google's play services: a signed-in player's handle, no connection.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
