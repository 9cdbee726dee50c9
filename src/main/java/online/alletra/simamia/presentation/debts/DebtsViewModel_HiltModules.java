/*
 * Ties DebtsViewModel into Hilt's view model maps under its class key. KeyModule contributes a
 * true marker to the key set, and BindsModule exposes the injected DebtsViewModel as a ViewModel
 * under the same key, so both entries must keep the same class.
 */
package online.alletra.simamia.presentation.debts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebtsViewModel_HiltModules {
  private DebtsViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DebtsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DebtsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebtsViewModel vm);
  }
}
