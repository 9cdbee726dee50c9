/*
 * Adds AiViewModel to Hilt's ViewModel wiring. The abstract BindsModule maps the AiViewModel class
 * to the instance, typed as ViewModel. KeyModule records the same class in the key-set map with a
 * placeholder true.
 */
package online.alletra.simamia.presentation.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds or @Provides for the {@link AiViewModel} class.
 */
public final class AiViewModel_HiltModules {
  /**
   * The holder class exists only to nest the two modules and is never instantiated.
   */
  private AiViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AiViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AiViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key set matters; the boolean has no meaning of its own.
      return true;
    }
  }
}
