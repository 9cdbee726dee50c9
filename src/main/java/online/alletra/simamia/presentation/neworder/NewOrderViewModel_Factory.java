/*
 * Builds NewOrderViewModel instances from seven repository providers. The providers are handed in
 * once, through create or the constructor, and kept in final fields. Each get call then asks every
 * provider for its value in a fixed order and passes the results to newInstance, which runs the
 * view model constructor. newInstance can also be called directly with repositories already in
 * hand, skipping the providers.
 */
package online.alletra.simamia.presentation.neworder;

import dagger.internal.Factory;

import javax.inject.Provider;

import online.alletra.simamia.domain.repository.CustomerRepository;
import online.alletra.simamia.domain.repository.OrderRepository;
import online.alletra.simamia.domain.repository.ProductRepository;
import online.alletra.simamia.domain.repository.ServiceRepository;
import online.alletra.simamia.domain.repository.SettingsRepository;
import online.alletra.simamia.domain.repository.SmsRepository;
import online.alletra.simamia.domain.repository.TagRepository;

public final class NewOrderViewModel_Factory implements Factory<NewOrderViewModel> {
  /**
   * The factory keeps providers rather than repositories, so each repository is looked up again on
   * every get call instead of once when the factory is built.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ServiceRepository> serviceRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<SmsRepository> smsRepositoryProvider;

  public NewOrderViewModel_Factory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.smsRepositoryProvider = smsRepositoryProvider;
  }

  @Override
  public NewOrderViewModel get() {
    // Runs all seven providers left to right and then constructs a fresh view model. Two get calls
    // therefore yield two distinct NewOrderViewModel objects, even when the providers hand back
    // the same repository objects.
    return newInstance(customerRepositoryProvider.get(), orderRepositoryProvider.get(), serviceRepositoryProvider.get(), productRepositoryProvider.get(), settingsRepositoryProvider.get(), tagRepositoryProvider.get(), smsRepositoryProvider.get());
  }

  public static NewOrderViewModel_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ServiceRepository> serviceRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<SmsRepository> smsRepositoryProvider) {
    // Each call returns a new factory wrapping the given providers. Nothing is cached here, unlike
    // the key-marker factories, which share one instance.
    return new NewOrderViewModel_Factory(customerRepositoryProvider, orderRepositoryProvider, serviceRepositoryProvider, productRepositoryProvider, settingsRepositoryProvider, tagRepositoryProvider, smsRepositoryProvider);
  }

  public static NewOrderViewModel newInstance(CustomerRepository customerRepository,
      OrderRepository orderRepository, ServiceRepository serviceRepository,
      ProductRepository productRepository, SettingsRepository settingsRepository,
      TagRepository tagRepository, SmsRepository smsRepository) {
    // Passes the repositories straight to the constructor in parameter order, customer first and
    // sms last, with no checks of its own.
    return new NewOrderViewModel(customerRepository, orderRepository, serviceRepository, productRepository, settingsRepository, tagRepository, smsRepository);
  }
}
