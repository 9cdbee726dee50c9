/*
 * Creates SmsViewModel from a repository provider; the repository is requested only inside get.
 */
package online.alletra.simamia.presentation.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.SmsRepository;

public final class SmsViewModel_Factory implements Factory<SmsViewModel> {
  private final Provider<SmsRepository> repositoryProvider;

  public SmsViewModel_Factory(Provider<SmsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No caching: every call yields a new SmsViewModel.
   */
  @Override
  public SmsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SmsViewModel_Factory create(Provider<SmsRepository> repositoryProvider) {
    return new SmsViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs the view model directly, for callers that already hold a repository.
   */
  public static SmsViewModel newInstance(SmsRepository repository) {
    return new SmsViewModel(repository);
  }
}
