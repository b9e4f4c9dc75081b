package bv.br.com.rhapps.utils.rx;

import io.reactivex.Scheduler;

/**
 * The schedulers requests run on and report back on.
 */
public interface SchedulerProvider {

    Scheduler getSubscribeScheduler();

    Scheduler getObserveScheduler();
}
