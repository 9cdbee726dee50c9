/*
 * Staff table access with a live list sorted by name; rows change only by insert or update, since
 * no delete is offered.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.StaffEntity

@Dao
interface StaffDao {
    @Query("SELECT * FROM staff ORDER BY name")
    fun getAllStaff(): Flow<List<StaffEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStaff(staff: StaffEntity)

    @Update
    suspend fun updateStaff(staff: StaffEntity)
}
