package com.evdenor.manager.callbacks;

/**
 * Told whether a conversion or engagement request reached the server.
 */
public interface ConversionCallback {

    void onSuccess();

    void onFailure(String reason);
}
