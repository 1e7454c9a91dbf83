// Stand-in for an OAuth scope of the games sign-in service, as GoogleApiClient.Builder takes it
// (see README).
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
