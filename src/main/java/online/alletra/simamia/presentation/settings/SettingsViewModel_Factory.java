/*
 * Builds SettingsViewModel from four dependencies. It holds providers rather than values, so each
 * dependency is resolved only when get runs. newInstance is the one place that calls the
 * constructor, so get and direct callers pass arguments the same way.
 */
package online.alletra.simamia.presentation.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.MockDataRepository;
import online.alletra.simamia.domain.repository.OnboardingRepository;
import online.alletra.simamia.domain.repository.SettingsRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The fields are final and set once in the constructor; get reads them on every call.
   */
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<MockDataRepository> mockDataRepositoryProvider;

  private final Provider<Context> contextProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> repositoryProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<MockDataRepository> mockDataRepositoryProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.mockDataRepositoryProvider = mockDataRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks every provider again and returns a new view model. Nothing is cached here, so
   * any scoping has to come from the providers themselves.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(repositoryProvider.get(), onboardingRepositoryProvider.get(), mockDataRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; none of them is queried until get runs.
   */
  public static SettingsViewModel_Factory create(Provider<SettingsRepository> repositoryProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<MockDataRepository> mockDataRepositoryProvider, Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, onboardingRepositoryProvider, mockDataRepositoryProvider, contextProvider);
  }

  /**
   * The arguments pass through unchanged, in the constructor's order.
   */
  public static SettingsViewModel newInstance(SettingsRepository repository,
      OnboardingRepository onboardingRepository, MockDataRepository mockDataRepository,
      Context context) {
    return new SettingsViewModel(repository, onboardingRepository, mockDataRepository, context);
  }
}
