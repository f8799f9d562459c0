/*
 * Stand-in for the android-networking library (com.androidnetworking), which no registry here
 * serves: only the calls that the app makes, sending real HTTP through OkHttp.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder patch(String url) {
        return new ANRequest.Builder("PATCH", url);
    }

    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
