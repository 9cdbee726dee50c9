/*
 * Produces ReportsViewModel objects from four repository providers: order, expense, customer and
 * product. The providers are captured once in final fields. Each get call resolves them in that
 * order and hands the results to newInstance, which invokes the view model constructor with the
 * same ordering. newInstance is also usable on its own when the repositories are already
 * available.
 */
package online.alletra.simamia.presentation.reports;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.ExpenseRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.ProductRepository;

public final class ReportsViewModel_Factory implements Factory<ReportsViewModel> {
  /**
   * Only providers are held, so every get call asks each one again for its repository instead of
   * reusing a value captured at construction.
   */
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ExpenseRepository> expenseRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public ReportsViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.expenseRepositoryProvider = expenseRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public ReportsViewModel get() {
    // Produces a new ReportsViewModel on every call, after resolving the four providers from order
    // to product.
    return newInstance(orderRepositoryProvider.get(), expenseRepositoryProvider.get(), customerRepositoryProvider.get(), productRepositoryProvider.get());
  }

  public static ReportsViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new ReportsViewModel_Factory(orderRepositoryProvider, expenseRepositoryProvider, customerRepositoryProvider, productRepositoryProvider);
  }

  public static ReportsViewModel newInstance(OrderRepository orderRepository,
      ExpenseRepository expenseRepository, CustomerRepository customerRepository,
      ProductRepository productRepository) {
    // Arguments reach the constructor exactly as given, in the same order, with no extra checks.
    return new ReportsViewModel(orderRepository, expenseRepository, customerRepository, productRepository);
  }
}
