/*
 * Declares customer storage: live Flows for the full customer list and for a search query, plus
 * suspend calls to look a customer up by id, insert, update and delete.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.CustomerEntity

interface CustomerRepository {
    fun getAllCustomers(): Flow<List<CustomerEntity>>

    /**
     * The return type is nullable, so callers must handle the case where no customer comes back
     * for the id.
     */
    suspend fun getCustomerById(id: String): CustomerEntity?

    suspend fun insertCustomer(customer: CustomerEntity)

    suspend fun updateCustomer(customer: CustomerEntity)

    suspend fun deleteCustomer(customer: CustomerEntity)

    fun searchCustomers(query: String): Flow<List<CustomerEntity>>
}
