/*
 * Registers CategoriesViewModel with Hilt's ViewModel support through two Dagger modules.
 * BindsModule puts the instance, typed as ViewModel, into a map keyed by its class. KeyModule puts
 * the same class key with the value true into the key-set map.
 */
package online.alletra.simamia.presentation.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds or @Provides for the {@link CategoriesViewModel} class.
 */
public final class CategoriesViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, so it cannot be instantiated.
   */
  private CategoriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoriesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CategoriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoriesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true carries no data; what matters is that the class key appears in the
      // @HiltViewModelMap.KeySet map.
      return true;
    }
  }
}
