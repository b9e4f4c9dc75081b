/*
 * Request failure kinds, each with a fixed description and an optional detail that setDetail fills
 * later.
 */
package com.evdenor.manager;

public enum ErrorType {

    ERROR_EMPTY_RESPONSE("Empty Response Payload"), ERROR_INVALID_PAYLOAD("Invalid Response Payload"),
    ERROR_INVALID_URL("Invalid Url"),
    ERROR_INVALID_RESPONSE_STATUS("Invalid Server Response Status"),
    ERROR_MAX_RETRY_COUNT_REACHED("Request timeout due to max no. of retries reached.");

    private String description;

    private String detail;


    ErrorType(String description) {
        this.description = description;
    }

    /**
     * Each constant is one shared instance, so a detail set here is seen by every user of that
     * constant.
     */
    protected void setDetail(String detail) {
        this.detail = detail;
    }
}
