/*
 * Creates RxJava's default schedulers when the class is initialized: each static field passes a
 * Callable to the matching RxJavaPlugins init hook, which calls it or hands it to an installed
 * init handler that returns the scheduler to use. Each Callable reads a static holder field, so a
 * concrete scheduler is built only if its Callable is actually called. TRAMPOLINE skips the hooks,
 * and io() is the only public accessor.
 */
package b.b.h;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Schedulers {
  static final Scheduler SINGLE =
      RxJavaPlugins.initSingleScheduler(new SingleTask());

  /**
   * b_4 holds whatever initComputationScheduler returned for ComputationTask.
   */
  static final Scheduler b_4 =
      RxJavaPlugins.initComputationScheduler(new ComputationTask());

  static final Scheduler IO =
      RxJavaPlugins.initIoScheduler(new IOTask());

  /**
   * Taken straight from TrampolineScheduler.instance(); no RxJavaPlugins hook is applied to it
   * here.
   */
  static final Scheduler TRAMPOLINE =
      TrampolineScheduler.instance();

  static final Scheduler NEW_THREAD =
      RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());

  /**
   * Runs RxJavaPlugins.onIoScheduler on IO on every call. The result is not kept here.
   */
  public static Scheduler io() {
    return RxJavaPlugins.onIoScheduler(IO);
  }

  // Each holder creates its instance when it is first accessed.
  static final class SingleHolder {
    static final Scheduler DEFAULT = new SingleScheduler();
  }

  static final class ComputationHolder {
    static final Scheduler DEFAULT = new ComputationScheduler();
  }

  static final class IoHolder {
    static final Scheduler DEFAULT = new IoScheduler();
  }

  static final class NewThreadHolder {
    static final Scheduler DEFAULT = new NewThreadScheduler();
  }

  /**
   * None of the four Callables builds a scheduler itself, so repeated calls return the same holder
   * instance.
   */
  static final class SingleTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() throws Exception {
      return SingleHolder.DEFAULT;
    }
  }

  static final class ComputationTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() throws Exception {
      return ComputationHolder.DEFAULT;
    }
  }

  static final class IOTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() throws Exception {
      return IoHolder.DEFAULT;
    }
  }

  static final class NewThreadTask implements Callable<Scheduler> {
    @Override
    public Scheduler call() throws Exception {
      return NewThreadHolder.DEFAULT;
    }
  }

}
