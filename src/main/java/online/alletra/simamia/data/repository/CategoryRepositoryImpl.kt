/*
 * Implements the category repository by forwarding each call to the DAO taken from the injected
 * database. Reads return a Flow, and writes are suspend functions.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.domain.repository.CategoryRepository

class CategoryRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : CategoryRepository {
    /**
     * The DAO is fetched from the database on every call instead of being kept in a field.
     */
    override fun getAllCategories(): Flow<List<CategoryEntity>> = db.categoryDao().getAllCategories()
    override suspend fun insertCategory(category: CategoryEntity) { db.categoryDao().insertCategory(category) }
    override suspend fun deleteCategory(category: CategoryEntity) { db.categoryDao().deleteCategory(category) }
}
