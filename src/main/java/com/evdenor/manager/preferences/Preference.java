/*
 * Holds one preference, whose Object value is paired with a PreferenceType saying how that value
 * is to be read.
 */
package com.evdenor.manager.preferences;

/**
 * One stored preference: its key, value, label and type, sent at registration under "npref".
 */
public class Preference {

    /**
     * Set through setType separately from setValue, so the caller must keep value and type
     * consistent.
     */
    public enum PreferenceType {
        STRING, NUMBER, BOOLEAN
    }

    private String key;
    private Object value;
    private String label;
    private PreferenceType type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PreferenceType getType() {
        return type;
    }

    public void setType(PreferenceType type) {
        this.type = type;
    }
}
