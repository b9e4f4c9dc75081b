/*
 * Models a reply that carries a status code and a message, with value equality over those two
 * fields plus resultCode. Only the message has a getter.
 */
package bv.br.com.rhapps.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    /**
     * It has no Gson annotations and no setter or getter in this class, yet it takes part in
     * equals and hashCode.
     */
    private int resultCode;

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageResponse that = (MessageResponse) o;

        // The primitive resultCode is compared first with !=, then the two strings with null-safe
        // equals.
        if (resultCode != that.resultCode) return false;
        if (statusCode != null ? !statusCode.equals(that.statusCode) : that.statusCode != null)
            return false;
        return message != null ? message.equals(that.message) : that.message == null;

    }

    @Override
    public int hashCode() {
        // The hash is seeded with resultCode itself, so a resultCode of 5 with both strings null
        // gives 31*(31*5+0)+0 = 4805.
        int result = resultCode;
        result = 31 * result + (statusCode != null ? statusCode.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
