/*
 * Contract for a presenter that submits a registration and CPF.
 */
package bv.br.com.rhapps.ui.login;

import bv.br.com.rhapps.ui.base.MvpPresenter;

public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {

    void login(String employeeId, String cpf);
}
