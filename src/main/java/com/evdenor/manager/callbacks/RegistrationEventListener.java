package com.evdenor.manager.callbacks;

/**
 * Told whether the device registration reached the server.
 */
public interface RegistrationEventListener {

    void onSuccess();

    void onFailure(String reason);
}
