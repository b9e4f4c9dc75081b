package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Carries five string fields that can be passed as a Parcel or through Java serialization.
 */
public class Event implements Parcelable, Serializable {

    private String eventId;
    private String label;
    private String category;
    private String action;
    private String detail;

    public Event() {

    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly. Changing one side alone shifts values into
     * the wrong fields.
     */
    protected Event(Parcel in) {

        eventId = in.readString();
        label = in.readString();
        category = in.readString();
        action = in.readString();
        detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(eventId);
        dest.writeString(label);
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(detail);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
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

        // Null fields print as "null" between the separators.
        return "PIOE " + this.eventId + " | "
                + this.label + " | "
                + this.category +  " | "
                + this.action + " | " +
                this.detail;

    }
}
