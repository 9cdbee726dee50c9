/*
 * Registers TagsViewModel with Hilt. One module maps its class key to the view model, and the
 * other lists that key in the key set.
 */
package online.alletra.simamia.presentation.tags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TagsViewModel_HiltModules {
  private TagsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TagsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TagsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Always returns true; the key, not the value, marks the entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TagsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
