package bv.br.com.rhapps.ui.term;

import bv.br.com.rhapps.ui.base.MvpPresenter;

/**
 * Stores the acceptance of the terms and leads on.
 */
public interface TermPresenter<V extends TermView> extends MvpPresenter<V> {

    void acceptTerm();
}
