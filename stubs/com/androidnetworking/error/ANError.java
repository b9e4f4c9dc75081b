package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's request error (not served here): the HTTP status (0 when
 * no answer came), the answer's body and a short text saying what failed.
 */
public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " (HTTP " + errorCode + ")" : ""), cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
