/*
 * Supplies the category parameter for registration requests. The categories are the names stored
 * as keys with the "category." prefix in AppStorage, and for REGISTER they are joined with commas
 * under the key "c". init must run first, because it sets both the context and the store that
 * these methods read.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

enum CategoryManager implements RequestParamProvider {

    INSTANCE;

    private Context context;
    private AppStorage store;

    public void init(Context context) {
        this.context = context;
        store = new AppStorage(context);
    }

    @Override
    public Map<String, String> getParams(ParamsRequestType requestType) {
        switch (requestType) {
            // Only REGISTER yields parameters; every other request type falls through to null.
            case REGISTER:
                return buildRegisterParams();
        }
        return null;
    }

    private Map<String, String> buildRegisterParams() {
        if (context == null) {
            Logger.warn("PIOCatM gRC Context missing.. call init");
            return null;
        }

        // Joins the category names into a comma separated string
        List<String> categories = getCategories();
        if (categories != null) {
            Map<String, String> params = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            for (String category : categories) {
                sb.append(category).append(",");
            }
            // Drops the trailing comma, so the categories news and sports give "news,sports"; an
            // empty list gives an empty string and so returns null.
            if (categories.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            String joined = sb.toString();
            if (!TextUtils.isEmpty(joined)) {
                params.put("c", joined);
                return params;
            }
        }
        return null;
    }


    public List<String> getCategories() {
        Map<String, ?> map = store.getAll();
        List<String> categories = new ArrayList<>();
        for (String key : map.keySet()) {
            // Keys without the prefix are skipped, and the prefix is cut off, so "category.news"
            // yields "news".
            if (key.startsWith("category.")) {
                categories.add(key.substring("category.".length()));
            }
        }
        return categories;
    }
}
