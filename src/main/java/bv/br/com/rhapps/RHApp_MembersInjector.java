package bv.br.com.rhapps;

import bv.br.com.rhapps.data.DataManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class RHApp_MembersInjector implements a.a_2<RHApp> {
  /**
   * This is always true, so the constructor's null checks never throw and null providers are
   * stored as given.
   */
  private static final boolean $assertionsOff;
  private final javax.a.a_2<DataManager> dataManagerProvider;
  private final javax.a.a_2<CalligraphyConfig> calligraphyConfigProvider;

  static {
    $assertionsOff = true;
  }

  public RHApp_MembersInjector(javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<CalligraphyConfig> calligraphyConfigProvider) {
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
  public void a(RHApp instance) {
    // A null instance is always rejected, whatever $assertionsOff holds.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are taken from their providers on every call of a.
    instance.dataComponent = dataManagerProvider.get();
    instance.calligraphyConfig = calligraphyConfigProvider.get();
  }

  public static a.a_2<RHApp> create(javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<CalligraphyConfig> calligraphyConfigProvider) {
    return new RHApp_MembersInjector(dataManagerProvider, calligraphyConfigProvider);
  }
}
