/*
 * Supplies per-activity objects to the Dagger factories in this package: the wrapped activity, a
 * new CompositeDisposable, an AppSchedulerProvider, an empty AppInfoAdapter and two RecyclerView
 * layout managers. The four presenter methods return the implementation they are handed unchanged,
 * so each presenter interface resolves to its Impl class, which is built elsewhere. One module
 * wraps one activity, and each method that needs a context receives or uses that activity.
 */
package bv.br.com.rhapps.di;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import bv.br.com.rhapps.network.api.AppSchedulerProvider;
import bv.br.com.rhapps.ui.login.LoginPresenter;
import bv.br.com.rhapps.ui.login.LoginPresenterImpl;
import bv.br.com.rhapps.ui.login.LoginView;
import bv.br.com.rhapps.ui.main.AppInfoAdapter;
import bv.br.com.rhapps.ui.main.MainPresenter;
import bv.br.com.rhapps.ui.main.MainPresenterImpl;
import bv.br.com.rhapps.ui.main.MainView;
import bv.br.com.rhapps.ui.splash.SplashPresenter;
import bv.br.com.rhapps.ui.splash.SplashPresenterImpl;
import bv.br.com.rhapps.ui.splash.SplashView;
import bv.br.com.rhapps.ui.term.TermPresenter;
import bv.br.com.rhapps.ui.term.TermPresenterImpl;
import bv.br.com.rhapps.ui.term.TermView;
import bv.br.com.rhapps.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class ActivityModule {

  /**
   * Kept for the module's lifetime; provideActivity and provideAdapter both hand out this same
   * instance.
   */
  private AppCompatActivity activity;

  public ActivityModule(AppCompatActivity activity) {
    this.activity = activity;
  }

  AppCompatActivity provideActivity() {
    return this.activity;
  }

  /**
   * Builds a new container on each call, so two consumers get separate disposables.
   */
  CompositeDisposable provideCompositeDisposable() {
    return new CompositeDisposable();
  }

  SchedulerProvider provideSchedulerProvider() {
    return new AppSchedulerProvider();
  }

  AppInfoAdapter provideAdapter() {
    // Starts with an empty list, so nothing is shown until items are added; it binds to the stored
    // activity, not to an injected context.
    return new AppInfoAdapter(new ArrayList<>(), activity);
  }

  LinearLayoutManager provideLinearLayoutManager(AppCompatActivity context) {
    // Scrolls horizontally and is not reversed.
    return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
  }

  RecyclerView.LayoutManager provideGridLayoutManager(AppCompatActivity context) {
    // Lays items out in two columns.
    return new GridLayoutManager(context, 2);
  }

  LoginPresenter<LoginView> provideLoginPresenter(LoginPresenterImpl<LoginView> presenter){
    return presenter;
  }

  MainPresenter<MainView> provideMainPresenter(MainPresenterImpl<MainView> presenter){
    return presenter;
  }

  SplashPresenter<SplashView> provideSplashPresenter(SplashPresenterImpl<SplashView> presenter){
    return presenter;
  }

  TermPresenter<TermView> provideTermPresenter(TermPresenterImpl<TermView> presenter){
    return presenter;
  }

}
