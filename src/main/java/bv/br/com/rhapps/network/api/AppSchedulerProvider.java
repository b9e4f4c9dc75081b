package bv.br.com.rhapps.network.api;

import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Requests run on the io scheduler and report on the main thread.
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler getSubscribeScheduler() {
        return b.b.h.Schedulers.io();
    }

    @Override
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
