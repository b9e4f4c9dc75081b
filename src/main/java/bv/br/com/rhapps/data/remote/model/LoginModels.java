/*
 * Groups the request bodies for login. LoginPayload wraps one string that is sent as {"payload":
 * ...}, and LoginCredentials pairs a cpf with a login and has value equality.
 */
package bv.br.com.rhapps.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModels {

    /**
     * ApiServiceImpl.login posts this object as the JSON body, so the field's serialized name
     * "payload" is the key the endpoint receives.
     */
    public static class LoginPayload {

        @Expose
        @SerializedName("payload")
        private String payload;

        public LoginPayload(String payload) {
            this.payload = payload;
        }
    }

    /**
     * Only the constructor sets the fields and no getters exist, so the values leave the object
     * only through serialization or equals and hashCode.
     */
    public static class LoginCredentials {

        @Expose
        @SerializedName("cpf")
        private String cpf;

        @Expose
        @SerializedName("login")
        private String login;

        public LoginCredentials(String cpf, String login) {
            this.cpf = cpf;
            this.login = login;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass() is used here, so an instance of a subclass never equals a
            // LoginCredentials.
            if (o == null || getClass() != o.getClass()) return false;

            LoginCredentials that = (LoginCredentials) o;

            if (cpf != null ? !cpf.equals(that.cpf) : that.cpf != null) return false;
            return login != null ? login.equals(that.login) : that.login == null;

        }

        @Override
        public int hashCode() {
            // Uses cpf and login, the same fields as equals, so equal credentials hash the same.
            // With both null the result is 0.
            int result = cpf != null ? cpf.hashCode() : 0;
            result = 31 * result + (login != null ? login.hashCode() : 0);
            return result;
        }
    }
}
