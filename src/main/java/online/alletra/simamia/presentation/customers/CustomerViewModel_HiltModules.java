/*
 * Links CustomerViewModel into Hilt's ViewModel support. BindsModule binds the instance as a
 * ViewModel under its class key. KeyModule records that same key with true in the separate key-set
 * map.
 */
package online.alletra.simamia.presentation.customers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds or @Provides for the {@link CustomerViewModel} class.
 */
public final class CustomerViewModel_HiltModules {
  /**
   * Only a container for the two nested modules, so construction is blocked.
   */
  private CustomerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The fixed true matters only because it puts the class key into the key set.
      return true;
    }
  }
}
