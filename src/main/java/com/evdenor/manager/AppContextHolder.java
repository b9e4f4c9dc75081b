package com.evdenor.manager;

import android.content.Context;

/**
 * Holds a context and an AppStorage built from it. Each init call replaces both.
 */
enum AppContextHolder {
    INSTANCE;

    private Context context;
    private AppStorage prefs;

    /**
     * Initialize the context for this holder.
     *
     * @param context Application context
     */
    void init(Context context) {
        this.context = context;
        prefs = new AppStorage(context);
    }
}
