/*
 * Stand-in for Google Play services (com.google.android.gms.common), which is not used here: the
 * listeners through which a stand-in client reports that it connected, disconnected or failed to
 * connect.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Declares only the listener interfaces, none of the client methods (connect, disconnect,
 * isConnected) of the library's interface.
 */
public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
