/*
 * Bundles the two pieces of authentication data that remote calls use: an AuthHeader carrying the
 * Authorization value and a Credentials record with an api key, user id and access token. The
 * nested types map to JSON through Gson annotations; in this code only the access token can change
 * after construction.
 */
package bv.br.com.rhapps.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthRequest {

    /**
     * Both fields store the references passed to the constructor, so a later setAccessToken on the
     * credentials object is seen through this request.
     */
    private AuthHeader header;
    private Credentials credentials;

    public AuthRequest(AuthHeader header, Credentials credentials) {
        this.header = header;
        this.credentials = credentials;
    }

    public AuthHeader getHeader() {
        return header;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Its one field serializes under the key "Authorization", which is how ApiServiceImpl's
     * requests get that header from this object.
     */
    public static final class AuthHeader {

        @Expose
        @SerializedName("Authorization")
        private String authorization;

        public AuthHeader(String authorization) {
            this.authorization = authorization;
        }
    }

    /**
     * None of its fields has a getter, so its values leave the object only through Gson
     * serialization under the names below.
     */
    public static final class Credentials {

        @Expose
        @SerializedName("api_key")
        private String apiKey;

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("access_token")
        private String accessToken;

        public Credentials(String apiKey, String userId, String accessToken) {
            this.apiKey = apiKey;
            this.userId = userId;
            this.accessToken = accessToken;
        }

        /**
         * Lets a new token be put into an existing credentials object without rebuilding the
         * AuthRequest.
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
