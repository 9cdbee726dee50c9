/*
 * Customer table access: a live list sorted by name, one-shot lookup and writes. searchCustomers
 * matches name or phone with LIKE as given, so callers add their own % wildcards, for example
 * "%07%".
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.CustomerEntity

@Dao
interface CustomerDao {
    @Query("SELECT * FROM customers ORDER BY name")
    fun getAllCustomers(): Flow<List<CustomerEntity>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM customers WHERE id = :id")
    suspend fun getCustomerById(id: String): CustomerEntity?

    @Query("SELECT * FROM customers WHERE name LIKE :query OR phone LIKE :query ORDER BY name")
    fun searchCustomers(query: String): Flow<List<CustomerEntity>>

    /**
     * Upsert by id; updateCustomer, in contrast, changes nothing when the id is absent.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: CustomerEntity)

    @Update
    suspend fun updateCustomer(customer: CustomerEntity)

    @Delete
    suspend fun deleteCustomer(customer: CustomerEntity)
}
