/*
 * Supplies the key-set marker for DebtsViewModel as a Dagger factory. create() hands out one
 * shared instance from the holder class, and get() boxes the boolean from KeyModule.provide(),
 * which is always true.
 */
package online.alletra.simamia.presentation.debts;

import dagger.internal.Factory;

public final class DebtsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebtsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebtsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so all callers share one
   * factory.
   */
  private static final class InstanceHolder {
    private static final DebtsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebtsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
