/*
 * Returns a fresh random UUID string on every getId call.
 */
package com.evdenor.manager;

import java.util.UUID;

/**
 * <p>Generates and returns random UUIDs.</p>
 */
enum UuidGenerator {
    INSTANCE;

    protected String getId() {
        return generateUuid();
    }

    protected String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
