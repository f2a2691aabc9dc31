/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** A connection to the APIs it was built with: it connects later on the main looper. */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final ConnectionCallbacks callbacks;
        private final List<Object> apis = new ArrayList<>();

        /**
         * failedListener is dropped and connecting always succeeds here, so onConnectionFailed
         * never runs; Google Play services reports failures, such as sign-in required, to that
         * listener.
         */
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        /** A client needs at least one API. */
        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("addApi() was not called");
            }
            return new GoogleApiClient(callbacks);
        }
    }

    private final ConnectionCallbacks callbacks;
    private boolean connecting = false;
    private boolean connected = false;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects later on the main looper, unless disconnected first; stays connected until disconnect. */
    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
