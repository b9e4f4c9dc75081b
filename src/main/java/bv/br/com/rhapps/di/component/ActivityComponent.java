/*
 * Lists the activities this component can inject into; BaseActivity.getComponent builds an
 * instance, and the overload is chosen by the argument's static type.
 */
package bv.br.com.rhapps.di.component;

import bv.br.com.rhapps.ui.login.LoginActivity;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.ui.splash.SplashActivity;
import bv.br.com.rhapps.ui.term.TermActivity;

/**
 * Each overload fills one activity type's injected fields.
 */
public interface ActivityComponent {

    void inject(MainActivity activity);

    void inject(LoginActivity activity);

    void inject(SplashActivity activity);

    void inject(TermActivity activity);
}
