/*
 * Parcelable batch of events with its id, the ids of its first and last event, a retry count and a
 * send timestamp. setItems keeps the two ids in step with the list. The Parcel constructor and
 * writeToParcel must mirror each other field for field.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class EventBatch implements Parcelable {

    private int batchId;
    private List<Event> items;
    /**
     * Filled by setItems from the ends of the list, or set directly; they are written to the
     * Parcel even when items is null.
     */
    private String firstId;
    private String lastId;
    private int retryCount;
    private int sendTimestamp;

    EventBatch(){

    }

    int getBatchId() {
        return batchId;
    }

    void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    List<Event> getItems() {
        return items;
    }

    /**
     * Derives firstId and lastId from the first and last items. A null or empty list leaves the
     * previous IDs unchanged.
     */
    void setItems(List<Event> items) {
        this.items = items;
        if(items != null && !items.isEmpty()) {
            this.firstId = items.get(0).getEventId();
            this.lastId = items.get(items.size() - 1).getEventId();
        }
    }

    String getFirstId() {
        return firstId;
    }

    /**
     * setItems overwrites this when it is given a non-empty list, so a value set here before that
     * call is lost.
     */
    void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    String getLastId() {
        return lastId;
    }

    void setLastId(String lastId) {
        this.lastId = lastId;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    int getSendTimestamp() {
        return sendTimestamp;
    }

    void setSendTimestamp(int sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Any reordering shifts every
     * later field.
     */
    private EventBatch(Parcel in) {
        batchId = in.readInt();
        // Pairs with writeTypedList: a null list reads back as null, and each element is rebuilt
        // through Event.CREATOR.
        items = in.createTypedArrayList(Event.CREATOR);
        firstId = in.readString();
        lastId = in.readString();
        retryCount = in.readInt();
        sendTimestamp = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeTypedList(items);
        dest.writeString(firstId);
        dest.writeString(lastId);
        dest.writeInt(retryCount);
        dest.writeInt(sendTimestamp);
    }

    /**
     * newArray only allocates the array and leaves every slot null; createFromParcel fills one
     * instance through the private constructor.
     */
    public static final Creator<EventBatch> CREATOR = new Creator<EventBatch>() {
        @Override
        public EventBatch createFromParcel(Parcel in) {
            return new EventBatch(in);
        }

        @Override
        public EventBatch[] newArray(int size) {
            return new EventBatch[size];
        }
    };
}
