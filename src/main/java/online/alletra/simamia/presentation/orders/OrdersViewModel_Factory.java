/*
 * Creates OrdersViewModel objects from the Application and four repository providers. create or
 * the constructor stores the providers once. Every get call resolves them in the order
 * application, order, customer, sms, settings and forwards the values to newInstance, which calls
 * the view model constructor with the same ordering. Callers that already hold the dependencies
 * can use newInstance directly and skip the providers.
 */
package online.alletra.simamia.presentation.orders;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.SettingsRepository;
import online.alletra.simamia.domain.repository.SmsRepository;

public final class OrdersViewModel_Factory implements Factory<OrdersViewModel> {
  /**
   * Unlike the other factories in this package group, this one also injects the Application,
   * placed first to match the first constructor parameter of OrdersViewModel.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<SmsRepository> smsRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public OrdersViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.smsRepositoryProvider = smsRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public OrdersViewModel get() {
    // Every provider is consulted on each call, and a new OrdersViewModel is constructed each
    // time. Whether the repositories themselves are shared depends on how their providers are
    // bound.
    return newInstance(applicationProvider.get(), orderRepositoryProvider.get(), customerRepositoryProvider.get(), smsRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static OrdersViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // A new factory is made per call, holding exactly the providers passed in.
    return new OrdersViewModel_Factory(applicationProvider, orderRepositoryProvider, customerRepositoryProvider, smsRepositoryProvider, settingsRepositoryProvider);
  }

  public static OrdersViewModel newInstance(Application application,
      OrderRepository orderRepository, CustomerRepository customerRepository,
      SmsRepository smsRepository, SettingsRepository settingsRepository) {
    // Forwards the five arguments unchanged and in the same order to the OrdersViewModel
    // constructor.
    return new OrdersViewModel(application, orderRepository, customerRepository, smsRepository, settingsRepository);
  }
}
