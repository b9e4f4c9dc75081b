/*
 * The two screens TermPresenterImpl can open after acceptance.
 */
package bv.br.com.rhapps.ui.term;

import bv.br.com.rhapps.ui.base.MvpView;

public interface TermView extends MvpView {

    void openLoginActivity();

    void openMainActivity();
}
