/*
 * Fills the four package-private fields of MainActivity, the presenter, the adapter and the two
 * layout managers, each with a value got from its own provider on every injectMembers call. The
 * constructor keeps the providers without checking them, so a null provider only shows as a
 * NullPointerException once injectMembers runs; create is a static shortcut for the constructor.
 */
package bv.br.com.rhapps.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies MainActivity's presenter, adapter and layout managers from the providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainPresenter<MainView>> presenterProvider;
    private final Provider<AppInfoAdapter> adapterProvider;
    private final Provider<RecyclerView.LayoutManager> gridLayoutManagerProvider;
    private final Provider<LinearLayoutManager> linearLayoutManagerProvider;

    public MainActivity_MembersInjector(Provider<MainPresenter<MainView>> presenterProvider,
                                        Provider<AppInfoAdapter> adapterProvider,
                                        Provider<RecyclerView.LayoutManager> gridLayoutManagerProvider,
                                        Provider<LinearLayoutManager> linearLayoutManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.gridLayoutManagerProvider = gridLayoutManagerProvider;
        this.linearLayoutManagerProvider = linearLayoutManagerProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<MainPresenter<MainView>> presenterProvider,
            Provider<AppInfoAdapter> adapterProvider,
            Provider<RecyclerView.LayoutManager> gridLayoutManagerProvider,
            Provider<LinearLayoutManager> linearLayoutManagerProvider) {
        return new MainActivity_MembersInjector(presenterProvider, adapterProvider,
                gridLayoutManagerProvider, linearLayoutManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity is refused before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get is called exactly once per injection, in the order the fields are
        // written.
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
        instance.gridLayoutManager = gridLayoutManagerProvider.get();
        instance.linearLayoutManager = linearLayoutManagerProvider.get();
    }
}
