/*
 * Exposes KeyModule's constant true for SmsTemplateViewModel as a Boolean factory shared by every
 * caller of create.
 */
package online.alletra.simamia.presentation.sms;

import dagger.internal.Factory;

public final class SmsTemplateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmsTemplateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmsTemplateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final SmsTemplateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmsTemplateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
