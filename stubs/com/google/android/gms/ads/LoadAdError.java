/*
 * Stand-in for the ads SDK (com.google.android.gms:play-services-ads, an ad service that is not
 * served here): only the members this app calls. No ad ever loads ("no fill").
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
