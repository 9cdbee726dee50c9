/*
 * Gives the domain layer access to stored services, with listing, adding and deleting each
 * forwarded directly to the service DAO.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.domain.repository.ServiceRepository

class ServiceRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : ServiceRepository {
    override fun getAllServices(): Flow<List<ServiceEntity>> = db.serviceDao().getAllServices()
    override suspend fun addService(service: ServiceEntity) = db.serviceDao().insertService(service)
    /**
     * Deletion is by id string alone; no check here that the service exists.
     */
    override suspend fun deleteService(id: String) = db.serviceDao().deleteService(id)
}
