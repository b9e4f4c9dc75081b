package com.evdenor.manager;

/**
 * Listener interface that needs to be implemented to handle deeplink/weblinks.
 */
public interface DeepLinkListener {

    /**
     * Callback containing the url and the deeplink/weblinks.
     * @param url the original url
     * @param deepLink resolved deep link
     * @param webLink resolved web link
     */
    void onLinkResolved(String url, String deepLink, String webLink);

    /**
     * Callback when the link could not be resolved.
     * @param url the original url
     * @param reason reason for the failure
     */
    void onLinkFailed(String url, String reason);
}
