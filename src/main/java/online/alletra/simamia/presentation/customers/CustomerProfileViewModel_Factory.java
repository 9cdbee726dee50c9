/*
 * Creates CustomerProfileViewModel from a customer repository, an order repository and a
 * SavedStateHandle. get() reads the three providers in that order on every call and passes the
 * results to newInstance, which invokes the constructor. A SavedStateHandle is normally tied to
 * one ViewModel's saved state, so this factory is meant to be driven per ViewModel creation and
 * not reused to share handles.
 */
package online.alletra.simamia.presentation.customers;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.OrderRepository;

public final class CustomerProfileViewModel_Factory implements Factory<CustomerProfileViewModel> {
  private final Provider<CustomerRepository> repositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CustomerProfileViewModel_Factory(Provider<CustomerRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CustomerProfileViewModel get() {
    // Each get() yields a new ViewModel and a fresh read of every provider, including the
    // SavedStateHandle provider.
    return newInstance(repositoryProvider.get(), orderRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static CustomerProfileViewModel_Factory create(
      Provider<CustomerRepository> repositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomerProfileViewModel_Factory(repositoryProvider, orderRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * The argument order matches the CustomerProfileViewModel constructor. Neither this method nor
   * the constructor call checks for null.
   */
  public static CustomerProfileViewModel newInstance(CustomerRepository repository,
      OrderRepository orderRepository, SavedStateHandle savedStateHandle) {
    return new CustomerProfileViewModel(repository, orderRepository, savedStateHandle);
  }
}
