/*
 * Declares category storage: a live Flow of every stored category, plus suspend calls that insert
 * or delete a whole CategoryEntity.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.CategoryEntity

interface CategoryRepository {
    fun getAllCategories(): Flow<List<CategoryEntity>>
    suspend fun insertCategory(category: CategoryEntity)
    suspend fun deleteCategory(category: CategoryEntity)
}
