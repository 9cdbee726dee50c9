/*
 * Registers ServicesViewModel with Hilt's ViewModel lookup. One module adds it to the ViewModel
 * map, and the other marks its class key as present so that the key set lists it.
 */
package online.alletra.simamia.presentation.services;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServicesViewModel_HiltModules {
  private ServicesViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The entry is keyed by class name, so ServicesViewModel is loaded only when this entry is
     * used.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ServicesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ServicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ServicesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
