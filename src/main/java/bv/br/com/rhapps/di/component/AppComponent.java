/*
 * Contract for the app-wide component: it supplies the DataManager and injects RHApp.
 */
package bv.br.com.rhapps.di.component;

import bv.br.com.rhapps.RHApp;
import bv.br.com.rhapps.data.DataManager;

public interface AppComponent {

    DataManager getDataManager();

    void inject(RHApp app);
}
