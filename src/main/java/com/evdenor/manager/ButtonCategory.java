/*
 * Parses a JSON string into a named category holding a list of action items, and exposes the name
 * and the items. Parsing reads the category name first, then passes each object in the button
 * array to ActionItem.parse. It returns null when the input is empty, the name is missing, the
 * array is absent or empty, any item fails to parse, or the JSON is malformed.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCategory {
    private String category;

    /**
     * Starts empty, and getButtons returns this same list, so callers can change the category's
     * contents through it.
     */
    private List<ActionItem> buttons = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public List<ActionItem> getButtons() {
        return buttons;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Null items are dropped rather than stored.
     */
    public void addButton(final ActionItem item) {
        if (item != null) {
            buttons.add(item);
        }
    }

    static ButtonCategory parse(String flatString) {
        Logger.verbose("PIONC gO flatString: " + flatString);

        JSONObject jsonObject;
        String category;
        JSONArray btnArray;
        ButtonCategory btnCategory;

        if (TextUtils.isEmpty(flatString)) {
            Logger.verbose("PIOINC gO flatString null");
            return null;
        }

        btnCategory = new ButtonCategory();

        try {
            jsonObject = new JSONObject(flatString);

            // A missing or empty category name makes the whole result null before any button is
            // read.
            category = CommonUtils.optString(jsonObject, "orcl_category");
            if (TextUtils.isEmpty(category)) {
                Logger.verbose("PIOINC gO category is empty");
                return null;
            }
            btnCategory.setCategory(category);

            btnArray = jsonObject.optJSONArray("orcl_btns");

            if (btnArray != null && btnArray.length() > 0) {

                for (int i = 0; i < btnArray.length(); i++) {

                    // Entries that are not JSON objects come back null and are skipped, but an
                    // object that ActionItem.parse rejects discards the whole category. Example:
                    // ["x", valid] yields one button, while [valid, invalid] yields null.
                    JSONObject buttonJson = btnArray.optJSONObject(i);

                    if (buttonJson != null) {
                        ActionItem item = ActionItem.parse(buttonJson.toString());

                        if (item != null) {
                            btnCategory.addButton(item);
                        } else {
                            Logger.verbose("PIOINC gO button is null at " + i);
                            return null;
                        }
                    }
                }

                return btnCategory;
            } else {
                Logger.verbose("PIOINC gO buttons array is empty");
                return null;
            }

        } catch (JSONException e) {
            // Malformed JSON falls through to the final null.
            Logger.verbose("PIOINC gO " + e.getMessage());
        }

        return null;
    }
}
