/*
 * Application class that, on startup, builds the app-wide Dagger component from an AppModule and
 * injects its own fields from it. It then starts networking, logging and Crashlytics through
 * Fabric, turns push off in EvdeNorManager and installs the injected Calligraphy config as the
 * default font setup.
 */
package bv.br.com.rhapps;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.di.component.AppComponent;
import bv.br.com.rhapps.di.component.DaggerAppComponent;
import bv.br.com.rhapps.di.AppModule;
import bv.br.com.rhapps.utils.AppLogger;

import com.androidnetworking.AndroidNetworking;
import com.crashlytics.android.Crashlytics;
import com.evdenor.manager.ActivityTracker;
import com.evdenor.manager.EvdeNorManager;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class RHApp extends ActivityTracker {

    // Set by RHApp_MembersInjector.
    DataManager dataManager;
    /**
     * Null until appComponent.inject(this) runs; it is passed to CalligraphyConfig.initDefault at
     * the end of onCreate.
     */
    CalligraphyConfig calligraphyConfig;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The component has to be built and injected before anything below reads dataManager or
        // calligraphyConfig.
        appComponent = DaggerAppComponent.builder()
                .setModule(new AppModule(this))
                .build();

        appComponent.inject(this);

        AndroidNetworking.initialize(this.getApplicationContext());


        AppLogger.init();
        Fabric.with(this, new Crashlytics());


        EvdeNorManager.getInstance(this).setPushEnabled(false);


        //Set default font
        CalligraphyConfig.initDefault(calligraphyConfig);
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }


}
