/*
 * Child component that injects a SyncService with a DataManager fetched from a parent
 * AppComponent. It has no module of its own, so the Builder needs only the AppComponent, and build
 * throws IllegalStateException when that was never set.
 */
package bv.br.com.rhapps.di.component;

import bv.br.com.rhapps.data.DataManager;
import bv.br.com.rhapps.service.SyncService;
import bv.br.com.rhapps.service.SyncService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSyncComponent implements SyncComponent {
  private static final boolean $assertionsOff;
  private Provider<DataManager> dataManagerProvider;
  private MembersInjector<SyncService> syncServiceMembersInjector;

  static {
    // Always true, so the constructor never checks the builder for null.
    $assertionsOff = true;
  }

  private DaggerSyncComponent(Builder builder) {
    if (!$assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.dataManagerProvider = new Factory<DataManager>() {
      // The AppComponent is captured when initialize runs. Every get() fetches the
      // DataManager from it again.
      private final AppComponent appComponent = builder.appComponentField;

      @Override
      public DataManager get() {
        // A null DataManager from the parent throws NullPointerException with this message.
        return Preconditions.checkNotNull(
            appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.syncServiceMembersInjector =
        SyncService_MembersInjector.create(dataManagerProvider);
  }

  @Override
  public void inject(SyncService syncService) {
    // Each call asks the parent again for the DataManager; with DaggerAppComponent as parent, that
    // is its one cached instance.
    syncServiceMembersInjector.injectMembers(syncService);
  }

  public static final class Builder {
    private bv.br.com.rhapps.di.component.AppComponent appComponentField;

    private Builder() {
    }

    public SyncComponent build() {
      if (appComponentField == null) {
        throw new IllegalStateException(bv.br.com.rhapps.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSyncComponent(this);
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Null is rejected here with a NullPointerException, before build's own check.
      this.appComponentField = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
