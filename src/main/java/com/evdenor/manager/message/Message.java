package com.evdenor.manager.message;

/**
 * Base type of RichMessage and WebMessage. It holds only the payload shared by all message types.
 */
public class Message {
    /**
     * Message content for all the message types.
     */
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
