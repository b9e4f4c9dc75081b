package com.evdenor.manager;

/**
 * The request a RequestParamProvider is asked to supply parameters for.
 */

enum ParamsRequestType {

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
