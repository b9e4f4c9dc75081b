/*
 * Runs one sync per start command: onCreate injects the DataManager, onStartCommand chains the
 * backend request into a rewrite of the database, and onDestroy disposes any subscription still
 * running. The service is started, not bound.
 */
package bv.br.com.rhapps.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bv.br.com.rhapps.RHApp;
import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.di.component.DaggerSyncComponent;
import bv.br.com.rhapps.utils.AppLogger;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

/**
 * Fetches the apps from the backend and replaces the stored list with them, then stops. The app
 * with id 1 is left out when the backend's config hides it, as MainActivity.showApps does.
 */
public class SyncService extends Service {

    /**
     * Set through DaggerSyncComponent in onCreate.
     */
    DataManager dataManager;

    /**
     * Holds only the subscription from the latest start; onDestroy disposes it.
     */
    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerSyncComponent.builder()
                .setAppComponent(((RHApp) getApplication()).getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        disposable = dataManager.getApps()
                .subscribeOn(b.b.h.Schedulers.io())
                .flatMapObservable(response -> {
                    List<AppInfo> apps = response.getApps();
                    // When isShowEduka is false, entries with appId 1 are removed in place through
                    // the iterator, which avoids the ConcurrentModificationException that removing
                    // during a for-each would raise.
                    if (!response.getConfig().isShowEduka()) {
                        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
                            if (it.next().getAppId() == 1L) {
                                it.remove();
                            }
                        }
                    }
                    // The clear runs inside the mapping function, before saveAppInfoList is
                    // subscribed, so the stored list stays empty until the save completes.
                    dataManager.clearDB();
                    return dataManager.saveAppInfoList(apps);
                })
                .subscribe(saved -> stopSelf(startId), throwable -> {
                    AppLogger.log("SyncService", "Sync failed: " + throwable);
                    stopSelf(startId);
                });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
