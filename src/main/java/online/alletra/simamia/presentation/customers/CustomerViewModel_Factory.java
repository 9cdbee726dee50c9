/*
 * Builds CustomerViewModel from a single CustomerRepository provider. get() resolves the
 * repository on each call and hands it to newInstance, which calls the constructor, so every get()
 * returns a new ViewModel.
 */
package online.alletra.simamia.presentation.customers;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;

public final class CustomerViewModel_Factory implements Factory<CustomerViewModel> {
  private final Provider<CustomerRepository> repositoryProvider;

  public CustomerViewModel_Factory(Provider<CustomerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomerViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CustomerViewModel_Factory create(Provider<CustomerRepository> repositoryProvider) {
    return new CustomerViewModel_Factory(repositoryProvider);
  }

  /**
   * Can be called directly with a repository already in hand, bypassing the provider. It performs
   * no null check.
   */
  public static CustomerViewModel newInstance(CustomerRepository repository) {
    return new CustomerViewModel(repository);
  }
}
