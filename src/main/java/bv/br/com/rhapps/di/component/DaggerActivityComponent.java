/*
 * Builds the object graph for activities: initialize runs once in the constructor and turns an
 * ActivityModule plus a parent AppComponent into providers, and each inject method hands its
 * activity to the matching members injector. The DataManager, scheduler provider and
 * CompositeDisposable providers are shared by the main, login, splash and term presenter
 * factories. Each presenter interface provider is wrapped in DoubleCheck, so within one component
 * every injected activity of a kind gets the same presenter. The Builder must receive both the
 * module and the AppComponent before build.
 */
package bv.br.com.rhapps.di.component;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.di.ActivityModule;
import bv.br.com.rhapps.di.ActivityModule_ProvideActivityFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideAdapterFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideCompositeDisposableFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideGridLayoutManagerFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideLinearLayoutManagerFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideLoginPresenterFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideMainPresenterFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideSchedulerProviderFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideSplashPresenterFactory;
import bv.br.com.rhapps.di.ActivityModule_ProvideTermPresenterFactory;
import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.login.LoginActivity_MembersInjector;
import bv.br.com.rhapps.ui.login.LoginPresenter;
import bv.br.com.rhapps.ui.login.LoginPresenterImpl;
import bv.br.com.rhapps.ui.login.LoginPresenterImpl_Factory;
import bv.br.com.rhapps.ui.login.LoginView;
import bv.br.com.rhapps.ui.main.AppInfoAdapter;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.ui.main.MainActivity_MembersInjector;
import bv.br.com.rhapps.ui.main.MainPresenter;
import bv.br.com.rhapps.ui.main.MainPresenterImpl;
import bv.br.com.rhapps.ui.main.MainPresenterImpl_Factory;
import bv.br.com.rhapps.ui.main.MainView;
import bv.br.com.rhapps.ui.splash.SplashActivity;
import bv.br.com.rhapps.ui.splash.SplashActivity_MembersInjector;
import bv.br.com.rhapps.ui.splash.SplashPresenter;
import bv.br.com.rhapps.ui.splash.SplashPresenterImpl;
import bv.br.com.rhapps.ui.splash.SplashPresenterImpl_Factory;
import bv.br.com.rhapps.ui.splash.SplashView;
import bv.br.com.rhapps.ui.term.TermActivity;
import bv.br.com.rhapps.ui.term.TermActivity_MembersInjector;
import bv.br.com.rhapps.ui.term.TermPresenter;
import bv.br.com.rhapps.ui.term.TermPresenterImpl;
import bv.br.com.rhapps.ui.term.TermPresenterImpl_Factory;
import bv.br.com.rhapps.ui.term.TermView;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Always true after the static block, so the builder null check in the constructor is skipped.
   */
  private static final boolean $assertionsOff;
  private Provider<DataManager> dataManagerProvider;
  /**
   * Holds the SchedulerProvider from ActivityModule_ProvideSchedulerProviderFactory. It is shared
   * by all four presenter factories.
   */
  private Provider<SchedulerProvider> schedulerProviderProvider;
  /**
   * Not wrapped in DoubleCheck, so each get() goes back to the module factory rather than
   * returning a cached value.
   */
  private Provider<CompositeDisposable> compositeDisposableProvider;
  /**
   * Unscoped: each get() builds a new MainPresenterImpl; only mainPresenterProvider, which reaches
   * it through the module, is cached.
   */
  private Provider<MainPresenterImpl<MainView>> mainPresenterImplProvider;
  private Provider<MainPresenter<MainView>> mainPresenterProvider;
  private Provider<AppInfoAdapter> infoAdapterProvider;
  /**
   * Shared by the grid and linear layout manager providers, both of which are built from the
   * activity the module returns.
   */
  private Provider<AppCompatActivity> activityProvider;
  /**
   * Typed as the general RecyclerView.LayoutManager, while the linear one keeps its concrete
   * LinearLayoutManager type.
   */
  private Provider<RecyclerView.LayoutManager> gridLayoutManagerProvider;
  private Provider<LinearLayoutManager> linearLayoutManagerProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<LoginPresenterImpl<LoginView>> loginPresenterImplProvider;
  private Provider<LoginPresenter<LoginView>> loginPresenterProvider;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private Provider<SplashPresenterImpl<SplashView>> splashPresenterImplProvider;
  private Provider<SplashPresenter<SplashView>> splashPresenterProvider;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private Provider<TermPresenterImpl<TermView>> termPresenterImplProvider;
  private Provider<TermPresenter<TermView>> termPresenterProvider;
  private MembersInjector<TermActivity> termActivityMembersInjector;

  static {
    $assertionsOff = true;
  }

  /**
   * Private, so a component is only made through Builder.build, which has already checked both
   * inputs.
   */
  private DaggerActivityComponent(Builder builder) {
    if (!$assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.dataManagerProvider = new Factory<DataManager>() {
      // Read once when initialize runs, so a later setAppComponent on the same Builder does not
      // affect this component.
      private final AppComponent appComponent = builder.appComponentField;

      @Override
      public DataManager get() {
        // If the AppComponent returns null, checkNotNull throws a NullPointerException with this
        // message instead of passing null into a presenter.
        return Preconditions.checkNotNull(
            appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Every module-backed provider below receives the same ActivityModule instance from the
    // Builder.
    this.schedulerProviderProvider =
        ActivityModule_ProvideSchedulerProviderFactory.create(builder.moduleField);

    this.compositeDisposableProvider =
        ActivityModule_ProvideCompositeDisposableFactory.create(builder.moduleField);

    // A provider field is read at the moment it is passed to a factory. So dataManagerProvider,
    // schedulerProviderProvider and compositeDisposableProvider must be assigned above this point,
    // or null is passed in.
    this.mainPresenterImplProvider =
        MainPresenterImpl_Factory.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            schedulerProviderProvider,
            compositeDisposableProvider);

    // DoubleCheck caches the first result: the first request calls the module with
    // mainPresenterImplProvider, and later injections through this component reuse that presenter.
    this.mainPresenterProvider =
        DoubleCheck.provider(ActivityModule_ProvideMainPresenterFactory.create(builder.moduleField, mainPresenterImplProvider));

    this.infoAdapterProvider =
        ActivityModule_ProvideAdapterFactory.create(builder.moduleField);

    this.activityProvider =
        ActivityModule_ProvideActivityFactory.create(builder.moduleField);

    // Neither layout manager provider is cached, so each get() asks the module again with the
    // activity from activityProvider.
    this.gridLayoutManagerProvider =
        ActivityModule_ProvideGridLayoutManagerFactory.create(builder.moduleField, activityProvider);

    this.linearLayoutManagerProvider =
        ActivityModule_ProvideLinearLayoutManagerFactory.create(builder.moduleField, activityProvider);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            mainPresenterProvider,
            infoAdapterProvider,
            gridLayoutManagerProvider,
            linearLayoutManagerProvider);

    // Built from the same three shared providers as the main presenter, in the same order, so the
    // login, splash and term presenters all draw from one scheduler provider and one DataManager
    // source.
    this.loginPresenterImplProvider =
        LoginPresenterImpl_Factory.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            schedulerProviderProvider,
            compositeDisposableProvider);

    // Cached like the main presenter, so one component gives every LoginActivity it injects the
    // same LoginPresenter.
    this.loginPresenterProvider =
        DoubleCheck.provider(ActivityModule_ProvideLoginPresenterFactory.create(builder.moduleField, loginPresenterImplProvider));

    // LoginActivity only receives its presenter; the splash and term injectors below follow the
    // same single-provider shape.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);

    this.splashPresenterImplProvider =
        SplashPresenterImpl_Factory.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            schedulerProviderProvider,
            compositeDisposableProvider);

    this.splashPresenterProvider =
        DoubleCheck.provider(ActivityModule_ProvideSplashPresenterFactory.create(builder.moduleField, splashPresenterImplProvider));

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(splashPresenterProvider);

    this.termPresenterImplProvider =
        TermPresenterImpl_Factory.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            schedulerProviderProvider,
            compositeDisposableProvider);

    this.termPresenterProvider =
        DoubleCheck.provider(ActivityModule_ProvideTermPresenterFactory.create(builder.moduleField, termPresenterImplProvider));

    this.termActivityMembersInjector =
        TermActivity_MembersInjector.create(termPresenterProvider);
  }

  /**
   * Each inject call runs the activity's injector again; cached presenters come back as the same
   * instances.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TermActivity activity) {
    termActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once through checkNotNull and return the Builder for chaining;
   * calling one twice keeps the last value.
   */
  public static final class Builder {
    private ActivityModule moduleField;
    private bv.br.com.rhapps.di.component.AppComponent appComponentField;

    private Builder() {}

    public ActivityComponent build() {
      // For example, setAppComponent(c).build() without setModule throws IllegalStateException
      // with ActivityModule's canonical name followed by " must be set".
      if (moduleField == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Checked second, so when both are missing only the module error is reported.
      if (appComponentField == null) {
        throw new IllegalStateException(bv.br.com.rhapps.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder setModule(ActivityModule module) {
      this.moduleField = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponentField = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
