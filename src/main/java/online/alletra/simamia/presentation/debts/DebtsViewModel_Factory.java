/*
 * Builds DebtsViewModel instances for Dagger from four stored providers for the orders, customers,
 * SMS and settings repositories. get() resolves each provider at call time and hands the results
 * to newInstance, which calls the constructor, so every get() returns a new view model. create()
 * is a static alternative to the constructor and takes the same arguments.
 */
package online.alletra.simamia.presentation.debts;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.SettingsRepository;
import online.alletra.simamia.domain.repository.SmsRepository;

public final class DebtsViewModel_Factory implements Factory<DebtsViewModel> {
  /**
   * The providers are kept unresolved, and nothing is fetched until get() runs.
   */
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<SmsRepository> smsRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public DebtsViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.smsRepositoryProvider = smsRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DebtsViewModel get() {
    // The order follows the constructor's parameters: orders, customers, SMS, settings. The types
    // differ, so a swap would not compile.
    return newInstance(orderRepositoryProvider.get(), customerRepositoryProvider.get(), smsRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static DebtsViewModel_Factory create(Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DebtsViewModel_Factory(orderRepositoryProvider, customerRepositoryProvider, smsRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Builds a view model directly from repositories that are already resolved, with no providers
   * involved.
   */
  public static DebtsViewModel newInstance(OrderRepository orderRepository,
      CustomerRepository customerRepository, SmsRepository smsRepository,
      SettingsRepository settingsRepository) {
    return new DebtsViewModel(orderRepository, customerRepository, smsRepository, settingsRepository);
  }
}
