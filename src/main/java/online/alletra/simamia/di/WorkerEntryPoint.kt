/*
 * Lists the singleton objects reachable outside constructor injection. The repositories resolve
 * through RepositoryModule's bindings and the database through DatabaseModule, so the database is
 * the same singleton the rest of the app uses.
 */
package online.alletra.simamia.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository
import online.alletra.simamia.domain.repository.SettingsRepository

/** What the workers, which WorkManager builds without injection, take from the app's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerEntryPoint {
    fun aiRepository(): AiRepository
    fun settingsRepository(): SettingsRepository
    fun orderRepository(): OrderRepository
    fun productRepository(): ProductRepository
    fun database(): SimamiaDatabase
}
