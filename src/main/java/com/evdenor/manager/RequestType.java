package com.evdenor.manager;

/**
 * <p>This enum contains the various types of request sent to the EvdeNor Server.</p>
 *
 */
public enum RequestType {

    /**
     * Denotes Register Request.
     */
    TYPE_REGISTER,

    /**
     * Denotes Unregister Request.
     */
    TYPE_UNREGISTER,

    /**
     * Denotes Engagement Event.
     */
    TYPE_ENGAGEMENT,

    /**
     * Denotes Message Center.
     */
    TYPE_MESSAGE_CENTER,

    /**
     * Denotes Batch Request.
     */
    TYPE_BATCH,

    /**
     * Denotes E-mail Conversion Event.
     */
    TYPE_EMAIL_CONVERSION,

    /**
     * Denotes Conversion Event.
     */
    TYPE_CONVERSION,

    /**
     * Denotes Crash Report.
     */
    TYPE_CRASH_REPORT,

}
