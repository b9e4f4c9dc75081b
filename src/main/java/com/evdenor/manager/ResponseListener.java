/*
 * Reports either a payload or an ErrorType, each with its URL.
 */
package com.evdenor.manager;

public interface ResponseListener {

    void onSuccess(final String url, final String payload);

    void onError(final String url, final ErrorType errType);
}
