package com.evdenor.manager;

/**
 * Defines enumeration for different request types.
 */

enum RequestType2 {

    /**
     * CategoryManager supplies parameters only for REGISTER.
     */
    REGISTER,
    UNREGISTER,
    ENGAGEMENT,
    EVENT,
    UNKNOWN,
    CONVERSION,
    CRASH_REPORT
}
