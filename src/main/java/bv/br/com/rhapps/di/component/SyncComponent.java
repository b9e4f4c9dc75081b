/*
 * Contract for injecting a SyncService; DaggerSyncComponent implements it.
 */
package bv.br.com.rhapps.di.component;

import bv.br.com.rhapps.service.SyncService;

public interface SyncComponent {
    void inject(SyncService service);
}
