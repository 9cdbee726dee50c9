/*
 * Declares suspend calls to seed sample data and to wipe stored data.
 */
package online.alletra.simamia.domain.repository

interface MockDataRepository {
    suspend fun insertMockData()

    suspend fun clearAllData()
}
