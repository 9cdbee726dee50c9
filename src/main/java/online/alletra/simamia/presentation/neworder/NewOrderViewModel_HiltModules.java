/*
 * Registers NewOrderViewModel in two maps, both keyed by its class. KeyModule adds a true entry to
 * the key-set map, which marks the class as a known view model. BindsModule puts the injected
 * NewOrderViewModel into the view-model map as a plain ViewModel. The private constructors stop
 * the holder and module classes from being instantiated.
 */
package online.alletra.simamia.presentation.neworder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewOrderViewModel_HiltModules {
  private NewOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewOrderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewOrderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewOrderViewModel viewModel);
  }
}
