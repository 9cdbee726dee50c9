/*
 * Registers InventoryViewModel with Hilt's view model maps under its class key. KeyModule
 * contributes a true marker to the key set, and BindsModule binds the injected InventoryViewModel
 * as a ViewModel under the same key.
 */
package online.alletra.simamia.presentation.inventory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InventoryViewModel_HiltModules {
  private InventoryViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(InventoryViewModel.class)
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
    @LazyClassKey(InventoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InventoryViewModel vm);
  }
}
