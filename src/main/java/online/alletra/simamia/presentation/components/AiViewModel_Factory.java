/*
 * Creates AiViewModel instances from five repositories: AI, order, customer, product and expense.
 * The constructor only stores the providers. get() resolves each one at call time, in that order,
 * and passes the results to newInstance, which calls the AiViewModel constructor directly.
 * create() wraps the five providers, and newInstance can be used on its own when the repositories
 * are already at hand.
 */
package online.alletra.simamia.presentation.components;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.AiRepository;
import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.ExpenseRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.ProductRepository;

public final class AiViewModel_Factory implements Factory<AiViewModel> {
  /**
   * All five provider fields are set once in the constructor and are dereferenced only inside
   * get().
   */
  private final Provider<AiRepository> aiRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ExpenseRepository> expenseRepositoryProvider;

  public AiViewModel_Factory(Provider<AiRepository> aiRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.expenseRepositoryProvider = expenseRepositoryProvider;
  }

  @Override
  public AiViewModel get() {
    // Each call produces a new AiViewModel and asks every provider again. Because the providers
    // are read here and not in the constructor, a repository binding that is not ready when the
    // factory is built only needs to be ready by the first get().
    return newInstance(aiRepositoryProvider.get(), orderRepositoryProvider.get(), customerRepositoryProvider.get(), productRepositoryProvider.get(), expenseRepositoryProvider.get());
  }

  public static AiViewModel_Factory create(Provider<AiRepository> aiRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ExpenseRepository> expenseRepositoryProvider) {
    return new AiViewModel_Factory(aiRepositoryProvider, orderRepositoryProvider, customerRepositoryProvider, productRepositoryProvider, expenseRepositoryProvider);
  }

  /**
   * Takes ready repositories and adds no null check, unlike the NetworkModule factories, which
   * wrap their result in checkNotNullFromProvides.
   */
  public static AiViewModel newInstance(AiRepository aiRepository, OrderRepository orderRepository,
      CustomerRepository customerRepository, ProductRepository productRepository,
      ExpenseRepository expenseRepository) {
    return new AiViewModel(aiRepository, orderRepository, customerRepository, productRepository, expenseRepository);
  }
}
