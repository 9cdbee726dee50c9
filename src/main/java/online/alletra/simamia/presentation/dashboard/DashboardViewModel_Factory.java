/*
 * Builds DashboardViewModel instances for Dagger from six providers that are stored when the
 * factory is made. The constructor or the static create() keeps the providers. Each get() call
 * asks every provider for its value, in the order application, orders, customers, expenses,
 * products, settings, and passes the results to newInstance. newInstance calls the view model
 * constructor directly. Nothing is cached here, so each get() returns a new view model; whether
 * its dependencies are shared depends on the providers.
 */
package online.alletra.simamia.presentation.dashboard;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.ExpenseRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.ProductRepository;
import online.alletra.simamia.domain.repository.SettingsRepository;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * The provider fields are read only inside get(), so dependencies are resolved when a view model
   * is requested, not when this factory is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ExpenseRepository> expenseRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public DashboardViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.expenseRepositoryProvider = expenseRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The argument order must match newInstance and the DashboardViewModel constructor. All six
    // types are distinct, so a swapped argument would fail to compile rather than pass the wrong
    // repository.
    return newInstance(applicationProvider.get(), orderRepositoryProvider.get(), customerRepositoryProvider.get(), expenseRepositoryProvider.get(), productRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * This is a static entry point with the same arguments as the constructor, so callers can build
   * the factory without naming the constructor.
   */
  public static DashboardViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DashboardViewModel_Factory(applicationProvider, orderRepositoryProvider, customerRepositoryProvider, expenseRepositoryProvider, productRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Code that already holds the six dependencies can build a view model here without wrapping them
   * in providers.
   */
  public static DashboardViewModel newInstance(Application application, OrderRepository orderRepository,
      CustomerRepository customerRepository, ExpenseRepository expenseRepository,
      ProductRepository productRepository, SettingsRepository settingsRepository) {
    return new DashboardViewModel(application, orderRepository, customerRepository, expenseRepository, productRepository, settingsRepository);
  }
}
