package b.b.h;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Each Callable below only reads a holder's field, and reading the field is what creates the
 * holder's instance. So no instance is created until that callable's call() runs.
 */
public final class a_2 {
  static final Scheduler a =
      RxJavaPlugins.initSingleScheduler(new h());

  static final Scheduler b_4 =
      RxJavaPlugins.initComputationScheduler(new b_2());

  static final Scheduler c =
      RxJavaPlugins.initIoScheduler(new c_2());

  static final Scheduler d =
      TrampolineScheduler.instance();

  static final Scheduler e =
      RxJavaPlugins.initNewThreadScheduler(new f());

  /**
   * Runs RxJavaPlugins.onIoScheduler on c on every call. The result is not kept here.
   */
  public static Scheduler a() {
    return RxJavaPlugins.onIoScheduler(c);
  }

  // Each holder creates its instance when it is first accessed.
  static final class g {
    static final Scheduler a = new SingleScheduler();
  }

  static final class a_3 {
    static final Scheduler a = new ComputationScheduler();
  }

  static final class d_2 {
    static final Scheduler a = new IoScheduler();
  }

  static final class e_2 {
    static final Scheduler a = new NewThreadScheduler();
  }

  static final class h implements Callable {
    public Scheduler a() throws Exception {
      return g.a;
    }
    /**
     * The raw Callable interface returns Object, so call() just hands off to the typed a().
     */
    public Object call() throws Exception { return a(); }
  }

  static final class b_2 implements Callable {
    public Scheduler a() throws Exception {
      return a_3.a;
    }
    public Object call() throws Exception { return a(); }
  }

  static final class c_2 implements Callable {
    public Scheduler a() throws Exception {
      return d_2.a;
    }
    public Object call() throws Exception { return a(); }
  }

  static final class f implements Callable {
    public Scheduler a() throws Exception {
      return e_2.a;
    }
    public Object call() throws Exception { return a(); }
  }

}
