/*
 * Fills RHApp's dataManager and calligraphyConfig fields from the two providers it was created
 * with; DaggerAppComponent builds it through create and runs injectMembers from inject(RHApp).
 */
package bv.br.com.rhapps;

import bv.br.com.rhapps.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class RHApp_MembersInjector implements MembersInjector<RHApp> {
  /**
   * Set to true in the static block, which turns off the constructor's null checks, so a null
   * provider only fails when injectMembers calls get on it.
   */
  private static final boolean $assertionsOff;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<CalligraphyConfig> calligraphyConfigProvider;

  static {
    $assertionsOff = true;
  }

  public RHApp_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<CalligraphyConfig> calligraphyConfigProvider) {
    if (!$assertionsOff && dataManagerProvider == null) {
      throw new AssertionError();
    }
    this.dataManagerProvider = dataManagerProvider;
    if (!$assertionsOff && calligraphyConfigProvider == null) {
      throw new AssertionError();
    }
    this.calligraphyConfigProvider = calligraphyConfigProvider;
  }

  @Override
  public void injectMembers(RHApp instance) {
    // A null target throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are taken from their providers on every call of injectMembers.
    instance.dataManager = dataManagerProvider.get();
    instance.calligraphyConfig = calligraphyConfigProvider.get();
  }

  public static MembersInjector<RHApp> create(Provider<DataManager> dataManagerProvider, Provider<CalligraphyConfig> calligraphyConfigProvider) {
    return new RHApp_MembersInjector(dataManagerProvider, calligraphyConfigProvider);
  }
}
