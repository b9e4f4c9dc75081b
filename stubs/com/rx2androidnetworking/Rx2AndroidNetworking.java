package com.rx2androidnetworking;

/**
 * Stand-in for Fast Android Networking's Rx2 module (not served here): starts the GET and POST
 * requests that {@link Rx2ANRequest} performs.
 */
public final class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.RequestBuilder get(String url) {
        return new Rx2ANRequest.RequestBuilder("GET", url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
