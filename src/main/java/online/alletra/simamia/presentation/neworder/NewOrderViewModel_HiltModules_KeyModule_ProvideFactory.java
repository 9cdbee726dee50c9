/*
 * Supplies the true key marker for NewOrderViewModel through one shared factory. create returns
 * the instance in InstanceHolder, which Java builds only when create first touches that class. get
 * boxes the boolean returned by KeyModule.provide.
 */
package online.alletra.simamia.presentation.neworder;

import dagger.internal.Factory;

public final class NewOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewOrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NewOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
