/*
 * Implements the customer repository by passing every read and write straight to the injected
 * CustomerDao. It adds no logic, caching or threading of its own.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import online.alletra.simamia.data.local.dao.CustomerDao
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.domain.repository.CustomerRepository

class CustomerRepositoryImpl @Inject constructor(
    private val customerDao: CustomerDao
) : CustomerRepository {

    /**
     * Returns the DAO's Flow, so collectors get the customer list again each time that flow emits.
     */
    override fun getAllCustomers(): Flow<List<CustomerEntity>> = customerDao.getAllCustomers()
    /**
     * Suspends for one lookup and returns whatever the DAO yields, which may be null.
     */
    override suspend fun getCustomerById(id: String): CustomerEntity? = customerDao.getCustomerById(id)
    /**
     * The query is passed on unchanged, so any matching rules belong to the DAO.
     */
    override fun searchCustomers(query: String): Flow<List<CustomerEntity>> = customerDao.searchCustomers(query)
    override suspend fun insertCustomer(customer: CustomerEntity) { customerDao.insertCustomer(customer) }
    override suspend fun updateCustomer(customer: CustomerEntity) { customerDao.updateCustomer(customer) }
    override suspend fun deleteCustomer(customer: CustomerEntity) { customerDao.deleteCustomer(customer) }
}
