package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.TagEntity

@Dao
interface TagDao {
    @Query("SELECT * FROM tags ORDER BY number")
    fun getAllTags(): Flow<List<TagEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTags(tags: List<TagEntity>)

    @Query("UPDATE tags SET status = :status WHERE id = :tagId")
    suspend fun updateTagStatus(tagId: String, status: String)

    @Query("UPDATE tags SET status = 'IN_USE', currentOrderId = :orderId WHERE id = :tagId")
    suspend fun assignTagToOrder(tagId: String, orderId: String)

    @Query("UPDATE tags SET status = 'AVAILABLE', currentOrderId = NULL WHERE currentOrderId = :orderId")
    suspend fun releaseTagsForOrder(orderId: String)
}
