/*
 * Supplies the Boolean entry for CustomerProfileViewModel's key-set binding. It delegates to
 * KeyModule.provide() and boxes the result in get().
 */
package online.alletra.simamia.presentation.customers;

import dagger.internal.Factory;

public final class CustomerProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomerProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomerProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first use of create(), so the single shared factory is built
   * lazily and safely under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final CustomerProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
