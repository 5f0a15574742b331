package com.braverex.radioonline2016;

import com.braverex.radioonline2016.util.iab.BillingManager;
import dagger.internal.Factory;

/**
 * Despite the class name, this supplies the module's BillingManager.
 */
public final class UtilCacheProviderFactory implements Factory {
  private final AppModule module;
  
  public UtilCacheProviderFactory(AppModule paramAppModule) {
    // Checked only when assertions are enabled.
    assert paramAppModule != null;
    this.module = paramAppModule;
  }
  
  public static Factory<BillingManager> create(AppModule paramAppModule) {
    return new UtilCacheProviderFactory(paramAppModule);
  }
  
  @Override
  public Object get() {
    return provideUtilCache();
  }
  
  /**
   * Calls provideIabService() on every invocation; a null result throws NullPointerException.
   */
  public BillingManager provideUtilCache() {
    BillingManager billingManager = this.module.provideIabService();
    if (billingManager != null)
      return billingManager; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
