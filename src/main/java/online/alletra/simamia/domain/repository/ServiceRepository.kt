/*
 * Declares service storage: a live Flow of every service, plus suspend add and delete by id.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ServiceEntity

interface ServiceRepository {
    fun getAllServices(): Flow<List<ServiceEntity>>
    suspend fun addService(service: ServiceEntity)
    suspend fun deleteService(id: String)
}
