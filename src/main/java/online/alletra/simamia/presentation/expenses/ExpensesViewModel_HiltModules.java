/*
 * Registers ExpensesViewModel in Hilt's view model maps keyed by its class. KeyModule adds a true
 * entry to the key set that marks the class as available, and BindsModule maps the same key to the
 * injected ExpensesViewModel typed as a ViewModel.
 */
package online.alletra.simamia.presentation.expenses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExpensesViewModel_HiltModules {
  /**
   * Never instantiated; the nested modules carry all the bindings.
   */
  private ExpensesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ExpensesViewModel.class)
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
    @LazyClassKey(ExpensesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExpensesViewModel vm);
  }
}
