/*
 * Service table access: list sorted by nameEn, upsert by id, delete by id.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ServiceEntity

@Dao
interface ServiceDao {
    @Query("SELECT * FROM services ORDER BY nameEn")
    fun getAllServices(): Flow<List<ServiceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertService(service: ServiceEntity)

    /**
     * Takes only the id, so a caller need not hold the whole entity to delete it.
     */
    @Query("DELETE FROM services WHERE id = :id")
    suspend fun deleteService(id: String)
}
