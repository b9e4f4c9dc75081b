/*
 * Callbacks the login presenter drives: success, marks on each field, and a Context.
 */
package bv.br.com.rhapps.ui.login;

import android.content.Context;

import bv.br.com.rhapps.ui.base.MvpView;

public interface LoginView extends MvpView {

    void onLoginSuccess();

    void showRegistrationError();

    void showCpfError();

    Context getContext();

}
