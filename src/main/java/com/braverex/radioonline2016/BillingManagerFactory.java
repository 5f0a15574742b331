/*
 * Wraps AppModule.provideBillingManager() as a Dagger Factory. The component wraps this factory in
 * ScopedProvider, so on that path the module is asked only once, even though this class asks again
 * on each get().
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.util.iab.BillingManager;
import dagger.internal.Factory;

/**
 * Supplies the module's BillingManager.
 */
public final class BillingManagerFactory implements Factory<BillingManager> {
  private final AppModule module;
  
  public BillingManagerFactory(AppModule module) {
    // Java asserts run only when assertions are enabled. With them off, a null module is stored
    // here and fails later, inside provideBillingManager().
    assert module != null;
    this.module = module;
  }
  
  public static Factory<BillingManager> create(AppModule module) {
    return new BillingManagerFactory(module);
  }
  
  @Override
  public BillingManager get() {
    return provideBillingManager();
  }
  
  /**
   * Calls provideBillingManager() on every invocation; a null result throws NullPointerException.
   */
  public BillingManager provideBillingManager() {
    BillingManager billingManager = this.module.provideBillingManager();
    if (billingManager != null)
      return billingManager; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
