/*
 * Maps each domain repository interface to its data-layer implementation in the singleton
 * component. Anything that injects, for example, OrderRepository receives an OrderRepositoryImpl.
 * @Binds methods have no body: each implementation is built by its own injectable constructor, and
 * any scope comes from that class, not from this module. An interface may be bound only once in
 * SingletonComponent, and a second @Binds for it fails the build as a duplicate binding.
 */
package online.alletra.simamia.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import online.alletra.simamia.data.repository.AiRepositoryImpl
import online.alletra.simamia.data.repository.CategoryRepositoryImpl
import online.alletra.simamia.data.repository.CustomerRepositoryImpl
import online.alletra.simamia.data.repository.ExpenseRepositoryImpl
import online.alletra.simamia.data.repository.MockDataRepositoryImpl
import online.alletra.simamia.data.repository.OnboardingRepositoryImpl
import online.alletra.simamia.data.repository.OrderRepositoryImpl
import online.alletra.simamia.data.repository.ProductRepositoryImpl
import online.alletra.simamia.data.repository.ServiceRepositoryImpl
import online.alletra.simamia.data.repository.SettingsRepositoryImpl
import online.alletra.simamia.data.repository.SmsRepositoryImpl
import online.alletra.simamia.data.repository.SmsTemplateRepositoryImpl
import online.alletra.simamia.data.repository.StaffRepositoryImpl
import online.alletra.simamia.data.repository.TagRepositoryImpl
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.domain.repository.CategoryRepository
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.ExpenseRepository
import online.alletra.simamia.domain.repository.MockDataRepository
import online.alletra.simamia.domain.repository.OnboardingRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository
import online.alletra.simamia.domain.repository.ServiceRepository
import online.alletra.simamia.domain.repository.SettingsRepository
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.SmsTemplateRepository
import online.alletra.simamia.domain.repository.StaffRepository
import online.alletra.simamia.domain.repository.TagRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * AiRepository is also handed to workers through WorkerEntryPoint, so this binding serves both
     * injected classes and entry-point lookups.
     */
    @Binds abstract fun bindAiRepository(impl: AiRepositoryImpl): AiRepository
    @Binds abstract fun bindCategoryRepository(impl: CategoryRepositoryImpl): CategoryRepository
    @Binds abstract fun bindCustomerRepository(impl: CustomerRepositoryImpl): CustomerRepository
    @Binds abstract fun bindExpenseRepository(impl: ExpenseRepositoryImpl): ExpenseRepository
    /**
     * Pointing this at another class changes what every MockDataRepository injection site
     * receives, with no change at those sites.
     */
    @Binds abstract fun bindMockDataRepository(impl: MockDataRepositoryImpl): MockDataRepository
    @Binds abstract fun bindOnboardingRepository(impl: OnboardingRepositoryImpl): OnboardingRepository
    /**
     * OrderRepository, ProductRepository and SettingsRepository are likewise reachable through
     * WorkerEntryPoint, resolved by these same bindings.
     */
    @Binds abstract fun bindOrderRepository(impl: OrderRepositoryImpl): OrderRepository
    @Binds abstract fun bindProductRepository(impl: ProductRepositoryImpl): ProductRepository
    @Binds abstract fun bindServiceRepository(impl: ServiceRepositoryImpl): ServiceRepository
    @Binds abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository
    @Binds abstract fun bindSmsRepository(impl: SmsRepositoryImpl): SmsRepository
    @Binds abstract fun bindSmsTemplateRepository(impl: SmsTemplateRepositoryImpl): SmsTemplateRepository
    @Binds abstract fun bindStaffRepository(impl: StaffRepositoryImpl): StaffRepository
    @Binds abstract fun bindTagRepository(impl: TagRepositoryImpl): TagRepository
}
