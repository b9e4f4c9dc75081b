/*
 * Serves as both the Gson model for an app entry and the greenDAO entity stored in the "info"
 * table through AppInfoDao. Annotated fields map to the JSON keys given in @SerializedName. enable
 * and featured carry no Gson annotations, so whether JSON fills them depends on how the Gson
 * instance is configured. Several constructors take the same data in different parameter orders,
 * and AppInfoDao relies on one of them when it reads rows. Boolean fields have both is- and get-
 * accessors returning the same field, and the DAO uses the get- forms.
 */
package bv.br.com.rhapps.data.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    /**
     * A boxed Long, so null means the row has not been inserted yet; AppInfoDao.hasKey tests it
     * and updateKeyAfterInsert fills it.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * Primitive, so it stays 0 when a constructor or the JSON leaves it out; the matching column
     * is NOT NULL.
     */
    @Expose
    @SerializedName("app_id")
    private long appId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("img_url")
    private String imgUrl;

    @Expose
    @SerializedName("android_id")
    private String androidId;

    @Expose
    @SerializedName("ios_id")
    private String iosId;

    /**
     * Stored in the enable column as 1 or 0.
     */
    private boolean enable;

    /**
     * AppDbHelper.getAllAppFeatured filters rows on this value.
     */
    private boolean featured;

    @Expose
    @SerializedName("web_url")
    private String webUrl;

    /**
     * Read from the JSON key "gestor".
     */
    @Expose
    @SerializedName("gestor")
    private boolean manager;

    /**
     * Read from the JSON key "ponto" and stored in the work_point column.
     */
    @Expose
    @SerializedName("ponto")
    private boolean workPoint;

    /**
     * appId and all four booleans keep their defaults, 0 and false.
     */
    public AppInfo(Long id, String name, String description, String imgUrl, String androidId, String iosId, String webUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imgUrl = imgUrl;
        this.androidId = androidId;
        this.iosId = iosId;
        this.webUrl = webUrl;
    }

    /**
     * No-argument form, which lets an instance be created empty and filled field by field.
     */
    public AppInfo() {
    }

    /**
     * Sets every field except appId, which stays 0.
     */
    public AppInfo(Long id, String name, String description, String imgUrl, String androidId, String iosId, boolean enable, boolean featured, String webUrl, boolean manager, boolean workPoint) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imgUrl = imgUrl;
        this.androidId = androidId;
        this.iosId = iosId;
        this.enable = enable;
        this.featured = featured;
        this.webUrl = webUrl;
        this.manager = manager;
        this.workPoint = workPoint;
    }

    /**
     * app_id is a boxed Long unboxed into a primitive, so passing null throws a
     * NullPointerException.
     */
    public AppInfo(Long id, Long app_id, String name, String description, String imgUrl, String androidId, String iosId, boolean enable, boolean featured, String webUrl, boolean manager, boolean workPoint) {
        this.id = id;
        this.appId = app_id;
        this.name = name;
        this.description = description;
        this.imgUrl = imgUrl;
        this.androidId = androidId;
        this.iosId = iosId;
        this.enable = enable;
        this.featured = featured;
        this.webUrl = webUrl;
        this.manager = manager;
        this.workPoint = workPoint;
    }

    /**
     * Parameter order matches the column order of AppInfoDao.Properties (name before appId, webUrl
     * last), and readEntity calls it in that order.
     */
    public AppInfo(Long id, String name, long appId, String description,
            String imgUrl, String androidId, String iosId, boolean enable,
            boolean featured, boolean manager, boolean workPoint, String webUrl) {
        this.id = id;
        this.name = name;
        this.appId = appId;
        this.description = description;
        this.imgUrl = imgUrl;
        this.androidId = androidId;
        this.iosId = iosId;
        this.enable = enable;
        this.featured = featured;
        this.manager = manager;
        this.workPoint = workPoint;
        this.webUrl = webUrl;
    }

    public long getAppId() {
        return this.appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getIosId() {
        return this.iosId;
    }

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Same field as isEnable; AppInfoDao.bindValues calls this form.
     */
    public boolean getEnable() {
        return this.enable;
    }

    public boolean isFeatured() {
        return this.featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean getFeatured() {
        return this.featured;
    }

    public boolean isManager() {
        return this.manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isWorkPoint() {
        return this.workPoint;
    }

    public void setWorkPoint(boolean workPoint) {
        this.workPoint = workPoint;
    }

    /**
     * Used by AppInfoDao.bindValues alongside getWorkPoint.
     */
    public boolean getManager() {
        return this.manager;
    }

    public boolean getWorkPoint() {
        return this.workPoint;
    }
}
