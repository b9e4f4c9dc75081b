/*
 * Holds the parsed reply from the apps endpoint: a status code, a config block and the list of
 * AppInfo entries under "data". Only the config and the list have getters.
 */
package bv.br.com.rhapps.data.remote.model;

import bv.br.com.rhapps.data.db.model.AppInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsResponse {

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("config")
    private AppConfig config;

    /**
     * The JSON key "data" fills this list; if the key is absent, Gson leaves it null.
     */
    @Expose
    @SerializedName("data")
    private List<AppInfo> apps;

    public AppConfig getConfig() {
        return config;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppsResponse)) return false;

        AppsResponse that = (AppsResponse) o;

        if (statusCode != null ? !statusCode.equals(that.statusCode) : that.statusCode != null) return false;
        return apps != null ? apps.equals(that.apps) : that.apps == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal responses hash alike. When both fields are
        // null the hash is 31*0+0 = 0.
        int result = statusCode != null ? statusCode.hashCode() : 0;
        result = 31 * result + (apps != null ? apps.hashCode() : 0);
        return result;
    }

    /**
     * Both fields are primitives, so a missing key leaves featuredIdAndroid at 0 and showEduka at
     * false.
     */
    public static class AppConfig {

        @Expose
        @SerializedName("featured_id_android")
        private int featuredIdAndroid;

        @Expose
        @SerializedName("isShowEduka")
        private boolean showEduka;

        public int getFeaturedIdAndroid() {
            return featuredIdAndroid;
        }

        public boolean isShowEduka() {
            return showEduka;
        }
    }
}
