/*
 * Mutable holder for a payload, an int status and an error message, filled through setters; status
 * stays 0 until it is set.
 */
package com.evdenor.manager;

class ServerResponse {

    private String payload;

    private int status;

    private String errorMessage;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
