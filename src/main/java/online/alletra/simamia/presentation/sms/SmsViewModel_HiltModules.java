/*
 * Registers SmsViewModel with Hilt. The abstract binds module maps its class key to the view
 * model, and the key module adds that key to the key set.
 */
package online.alletra.simamia.presentation.sms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmsViewModel_HiltModules {
  private SmsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SmsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The value is always true; the presence of the key is what counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SmsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
