/*
 * The attach and detach pair that every presenter accepts from its screen.
 */
package bv.br.com.rhapps.ui.base;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
