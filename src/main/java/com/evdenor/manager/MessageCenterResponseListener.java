package com.evdenor.manager;

/**
 * <p>This interface provides callback mechanism for completion of request to the classes which
 * implements it. </p>
 *
 */
interface MessageCenterResponseListener {

    /**
     * Called when the asynchronous request completes.
     *
     * @param response the response
     */
    void onResponse(ServerResponse response);

    /**
     * Called when there is an error in processing the asynchronous request.
     *
     * @param response error response
     */
    void onError(ServerResponse response);
}
