/*
 * A plain value holder for one tracked event, made of five string fields that can move between
 * components as a Parcel or through Java serialization. No field is validated, and any of them may
 * be null.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A tracked event: its id, name, attributes (a query string), session id and timestamp, which can
 * be passed as a Parcel or through Java serialization.
 */
public class Event implements Parcelable, Serializable {

    private String eventId;
    private String name;
    private String attributes;
    private String sessionId;
    private String timestamp;

    public Event() {

    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so adding or reordering a
     * field must change both methods together.
     */
    protected Event(Parcel in) {

        eventId = in.readString();
        name = in.readString();
        attributes = in.readString();
        sessionId = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(eventId);
        dest.writeString(name);
        dest.writeString(attributes);
        dest.writeString(sessionId);
        dest.writeString(timestamp);
    }

    /**
     * Android's unparceling entry point, which rebuilds an Event through the Parcel constructor.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {

        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public String toString() {

        return "PIOE " + this.eventId + " | "
                + this.name + " | "
                + this.attributes +  " | "
                + this.sessionId + " | " +
                this.timestamp;

    }
}
