/*
 * Makes OrdersViewModel known to the view-model maps, keyed by its class. KeyModule places a true
 * value in the key-set map, recording that the class can be requested. BindsModule binds the
 * injected OrdersViewModel as a ViewModel in the view-model map. Private constructors keep all
 * three classes from being created.
 */
package online.alletra.simamia.presentation.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrdersViewModel_HiltModules {
  private OrdersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrdersViewModel.class)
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
    @LazyClassKey(OrdersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrdersViewModel viewModel);
  }
}
