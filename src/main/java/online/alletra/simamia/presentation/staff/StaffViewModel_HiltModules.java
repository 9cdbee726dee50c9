/*
 * Registers StaffViewModel with Hilt. BindsModule adds it to the ViewModel map, and KeyModule adds
 * its class key to the key set with the value true.
 */
package online.alletra.simamia.presentation.staff;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StaffViewModel_HiltModules {
  private StaffViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The lazy class key stores the class by name, so the class is not loaded until the entry is
     * used.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StaffViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StaffViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StaffViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
