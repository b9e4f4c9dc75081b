package bv.br.com.rhapps;

import android.app.Application;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.di.component.AppComponent;
import bv.br.com.rhapps.di.component.DaggerAppComponent;
import bv.br.com.rhapps.di.AppModule;
import bv.br.com.rhapps.utils.AppLogger;

import com.evdenor.manager.aw;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class RHApp extends Application {

    // Set by RHApp_MembersInjector.
    DataManager dataComponent;
    CalligraphyConfig calligraphyConfig;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The component has to be built and injected before anything below reads dataComponent or
        // calligraphyConfig.
        appComponent = DaggerAppComponent.builder()
                .setModule(new AppModule(this))
                .build();

        // calligraphyConfig is null until this line runs, so initDefault must stay after it.
        appComponent.inject(this);

        com.a.a_2.a(this.getApplicationContext());


        AppLogger.init();
        b.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());


        aw.a(this).a(false);


        //Set default font
        CalligraphyConfig.initDefault(calligraphyConfig);
    }

    /**
     * Returns null if called before onCreate.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }


}
