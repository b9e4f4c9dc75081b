package com.evdenor.manager;

/**
 * Callback notified with success and failure messages.
 */

public interface StatusCallback {
    /**
     * Notification of success
     *
     * @param message Success message
     */
    void onSuccess(String message);

    /**
     * Notification of failure
     *
     * @param message Failure message
     */
    void onFailure(String message);
}
