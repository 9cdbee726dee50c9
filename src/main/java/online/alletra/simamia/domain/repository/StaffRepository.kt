/*
 * Declares staff storage: a live Flow of every staff member, plus suspend calls to add and update
 * a StaffEntity.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.StaffEntity

interface StaffRepository {
    fun getAllStaff(): Flow<List<StaffEntity>>

    suspend fun addStaff(staff: StaffEntity)

    suspend fun updateStaff(staff: StaffEntity)
}
