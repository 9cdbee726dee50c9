/*
 * Makes QuickSmsViewModel available through Hilt's ViewModel map. BindsModule maps its class key
 * to the instance typed as ViewModel. KeyModule adds the same key with true to the key-set map.
 */
package online.alletra.simamia.presentation.customers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds or @Provides for the {@link QuickSmsViewModel} class.
 */
public final class QuickSmsViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only holds the nested modules.
   */
  private QuickSmsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QuickSmsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QuickSmsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QuickSmsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is a constant marker; only the key it sits under matters.
      return true;
    }
  }
}
