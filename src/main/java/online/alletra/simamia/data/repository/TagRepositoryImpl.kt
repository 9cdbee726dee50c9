/*
 * Lets the domain layer read tags and move them between statuses and orders, forwarding each call
 * directly to the tag DAO.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.domain.repository.TagRepository

class TagRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : TagRepository {
    override fun getAllTags(): Flow<List<TagEntity>> = db.tagDao().getAllTags()
    /**
     * Any status string is accepted here; onboarding creates tags with "AVAILABLE".
     */
    override suspend fun updateTagStatus(tagId: String, status: String) = db.tagDao().updateTagStatus(tagId, status)
    /**
     * Links one tag to one order by id; whether the status changes as well is up to the DAO.
     */
    override suspend fun assignTagToOrder(tagId: String, orderId: String) = db.tagDao().assignTagToOrder(tagId, orderId)
    /**
     * Works by order id, so every tag assigned to that order is released in one call.
     */
    override suspend fun releaseTagsForOrder(orderId: String) = db.tagDao().releaseTagsForOrder(orderId)
}
