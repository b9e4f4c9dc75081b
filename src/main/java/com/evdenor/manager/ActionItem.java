package com.evdenor.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class to represent an action item parsed from JSON.
 */
public class ActionItem {

    /**
     * Id of the action item.
     */
    private String id;

    /**
     * Action of the item.
     */
    private String action;

    /**
     * Text label of the item.
     */
    private String label;

    /**
     * Gets the item id.
     *
     * @return The item id.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the item id.
     *
     * @param id The item id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the text label.
     *
     * @return The label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the item label.
     *
     * @param label The item label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets the item action.
     *
     * @return The item action.
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the item action.
     *
     * @param action The item action.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Parses the given JSON string and returns an action item.
     *
     * @param input Input string in JSON format.
     * @return Action item instance with relevant values or null if inputs are incorrect.
     */
    static ActionItem parse(final String input) {
        // Returns null for empty input, malformed JSON, or a missing or empty id. An empty action
        // or label is only logged and does not reject the item.
        Logger.verbose("PIONB gO flatString: " + input);
        ActionItem item;
        JSONObject object;
        String id, label, action;

        if (TextUtils.isEmpty(input)) {
            Logger.verbose("PIOINB gO flatString null");
            return null;
        }

        item = new ActionItem();
        try {
            object = new JSONObject(input);
            // Get and parse action items.
            id = CommonUtils.optString(object, "id");

            if (!TextUtils.isEmpty(id)) {
                item.setId(id);
                action = CommonUtils.optString(object, "action");
                if (TextUtils.isEmpty(action))
                    Logger.verbose("PIOINB gO action is empty");
                item.setAction(action);
                label = CommonUtils.optString(object, "label");
                if (TextUtils.isEmpty(label))
                    Logger.verbose("PIOINB gO label is empty");
                item.setLabel(label);
            } else {
                Logger.verbose("PIOINB gO id is empty");
                // Drops the partly built item, so callers never receive an item without an id.
                item = null;
            }
        } catch (JSONException e) {
            item = null;
            Logger.verbose("PIOINB gO " + e.getMessage());
        }
        return item;
    }
}
