/*
 * Builds TransactionsViewModel instances for Dagger. get() takes one order, customer and SMS
 * repository from the three stored providers on each call and passes them to the constructor
 * through newInstance. create wraps the providers in a new factory, and newInstance lets a caller
 * that already holds repositories build the view model without providers.
 */
package online.alletra.simamia.presentation.transactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.SmsRepository;

public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<SmsRepository> smsRepositoryProvider;

  public TransactionsViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.smsRepositoryProvider = smsRepositoryProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // Each call asks every provider again, so whether view models share repositories depends on
    // how those providers are scoped, not on this factory.
    return newInstance(orderRepositoryProvider.get(), customerRepositoryProvider.get(), smsRepositoryProvider.get());
  }

  public static TransactionsViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider) {
    return new TransactionsViewModel_Factory(orderRepositoryProvider, customerRepositoryProvider, smsRepositoryProvider);
  }

  public static TransactionsViewModel newInstance(OrderRepository orderRepository,
      CustomerRepository customerRepository, SmsRepository smsRepository) {
    // Argument order must match the TransactionsViewModel constructor: order, customer, then SMS
    // repository.
    return new TransactionsViewModel(orderRepository, customerRepository, smsRepository);
  }
}
