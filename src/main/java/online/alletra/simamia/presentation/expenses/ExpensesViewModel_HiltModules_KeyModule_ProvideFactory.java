/*
 * Dagger factory for the ExpensesViewModel key-set marker. create() returns a single shared
 * instance, and get() boxes the value of KeyModule.provide(), which is always true, into a
 * Boolean.
 */
package online.alletra.simamia.presentation.expenses;

import dagger.internal.Factory;

public final class ExpensesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExpensesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExpensesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization runs once on first use, so INSTANCE is built lazily and every create()
   * call returns that same object.
   */
  private static final class InstanceHolder {
    private static final ExpensesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExpensesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
