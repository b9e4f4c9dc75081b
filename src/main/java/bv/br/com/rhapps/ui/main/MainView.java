/*
 * Adds the results MainPresenterImpl delivers: showApps for the backend answer, showStoredApps for
 * the saved fallback list.
 */
package bv.br.com.rhapps.ui.main;

import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.ui.base.MvpView;

import java.util.List;

public interface MainView extends MvpView {

    void showApps(AppsResponse response);

    void showStoredApps(List<AppInfo> apps);
}
