/*
 * Declares tag storage: a live Flow of every tag, a status change by tag id, linking a tag to an
 * order, and a release step keyed only by order id.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.TagEntity

interface TagRepository {
    fun getAllTags(): Flow<List<TagEntity>>

    suspend fun updateTagStatus(
        tagId: String,
        status: String,
    )

    suspend fun assignTagToOrder(
        tagId: String,
        orderId: String,
    )

    suspend fun releaseTagsForOrder(orderId: String)
}
