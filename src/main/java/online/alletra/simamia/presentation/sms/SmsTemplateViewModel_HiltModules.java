/*
 * Registers SmsTemplateViewModel with Hilt. BindsModule adds it to the ViewModel map under its
 * class key, and KeyModule adds the same key to the key set with a true value.
 */
package online.alletra.simamia.presentation.sms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmsTemplateViewModel_HiltModules {
  private SmsTemplateViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The class key is held by name, so SmsTemplateViewModel is loaded only when it is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SmsTemplateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmsTemplateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SmsTemplateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
