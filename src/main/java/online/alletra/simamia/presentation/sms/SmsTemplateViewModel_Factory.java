/*
 * Creates SmsTemplateViewModel from a single repository provider, resolving the repository only
 * when get runs.
 */
package online.alletra.simamia.presentation.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.SmsTemplateRepository;

public final class SmsTemplateViewModel_Factory implements Factory<SmsTemplateViewModel> {
  private final Provider<SmsTemplateRepository> repositoryProvider;

  public SmsTemplateViewModel_Factory(Provider<SmsTemplateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call queries the provider again and returns a fresh view model.
   */
  @Override
  public SmsTemplateViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Stores the provider without querying it.
   */
  public static SmsTemplateViewModel_Factory create(
      Provider<SmsTemplateRepository> repositoryProvider) {
    return new SmsTemplateViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips the provider, for callers that already hold a repository.
   */
  public static SmsTemplateViewModel newInstance(SmsTemplateRepository repository) {
    return new SmsTemplateViewModel(repository);
  }
}
