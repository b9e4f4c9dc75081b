package com.evdenor.manager.message;

import java.net.URL;

/**
 * Represents an HTML message.
 *
 * @see RichMessage
 */
public final class WebMessage extends Message {
    /**
     * Name of the message.
     */
    private String name;

    /**
     * URL of the message content.
     */
    private URL url;

    /**
     * Display type of the message.
     */
    private MessageType type;

    /**
     * This is raw HTML content, kept separate from url. The setter does not read or alter either
     * url or type.
     */
    private String html;

    public void setHtml(String html) {
        this.html = html;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }
}
