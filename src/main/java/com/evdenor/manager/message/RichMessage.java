/*
 * Holds a rich message's title, subtitle, image URL, action URL and id on top of the payload
 * inherited from Message, each behind a plain getter and setter with no checks, so any field may
 * be null.
 */
package com.evdenor.manager.message;

/**
 * A message holding a title, a subtitle, an image URL and an action URL.
 *
 * @see WebMessage
 */
public final class RichMessage extends Message {
    private String title;
    private String subtitle;
    private String imageUrl;
    private String actionUrl;
    /**
     * Read and written only through getId and setId; nothing here checks it for null or
     * duplicates.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
