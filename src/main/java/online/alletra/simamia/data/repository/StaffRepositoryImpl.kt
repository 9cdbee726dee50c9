/*
 * Wraps the staff DAO for the domain layer, forwarding listing, adding and updating of staff
 * without extra logic.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.StaffEntity
import online.alletra.simamia.domain.repository.StaffRepository

class StaffRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : StaffRepository {
    /**
     * The Flow is taken directly from the DAO.
     */
    override fun getAllStaff(): Flow<List<StaffEntity>> = db.staffDao().getAllStaff()
    override suspend fun addStaff(staff: StaffEntity) = db.staffDao().insertStaff(staff)
    /**
     * Update and insert are distinct DAO calls, so adding existing staff goes through insertStaff.
     */
    override suspend fun updateStaff(staff: StaffEntity) = db.staffDao().updateStaff(staff)
}
