// Stand-in for an API of the games sign-in service, as GoogleApiClient.Builder takes it (see README).
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
