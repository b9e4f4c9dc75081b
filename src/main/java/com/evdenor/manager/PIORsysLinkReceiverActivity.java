/*
 * Activity with no UI of its own that logs the intent it was launched with, closes itself and
 * hands the intent to EvdeNorManager.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PIORsysLinkReceiverActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.verbose("PIORLRA oC");

        Intent intent = getIntent();

        if (intent != null) {

            CommonUtils.dumpIntent(intent);

            // finish only schedules the close, so handlePushIntent still runs within this
            // onCreate.
            finish();

            EvdeNorManager.getInstance(getApplicationContext()).handlePushIntent(intent);
        }
    }
}
