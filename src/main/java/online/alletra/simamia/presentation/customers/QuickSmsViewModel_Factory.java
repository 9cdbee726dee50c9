/*
 * Builds QuickSmsViewModel from one SmsRepository provider. The repository is read at each get(),
 * not when the factory is built, and each call constructs a new ViewModel through newInstance.
 */
package online.alletra.simamia.presentation.customers;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.SmsRepository;

public final class QuickSmsViewModel_Factory implements Factory<QuickSmsViewModel> {
  private final Provider<SmsRepository> smsRepositoryProvider;

  public QuickSmsViewModel_Factory(Provider<SmsRepository> smsRepositoryProvider) {
    this.smsRepositoryProvider = smsRepositoryProvider;
  }

  @Override
  public QuickSmsViewModel get() {
    return newInstance(smsRepositoryProvider.get());
  }

  public static QuickSmsViewModel_Factory create(
      Provider<SmsRepository> smsRepositoryProvider) {
    return new QuickSmsViewModel_Factory(smsRepositoryProvider);
  }

  /**
   * Plain constructor call for callers that already hold a repository. It does no null check and
   * ignores the provider.
   */
  public static QuickSmsViewModel newInstance(SmsRepository smsRepository) {
    return new QuickSmsViewModel(smsRepository);
  }
}
