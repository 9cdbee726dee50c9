/*
 * Declares the Room database over twelve entity tables and exposes one DAO per table.
 * DatabaseModule builds a single instance of it on the application context, and WorkerEntryPoint
 * also hands that instance out directly. With version 1, exportSchema false and no migrations
 * given in the builder, adding or changing an entity's fields on a device that already has the
 * file needs a version bump plus a migration or a destructive fallback. Without one, opening the
 * existing database fails.
 */
package online.alletra.simamia.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import online.alletra.simamia.data.local.dao.CategoryDao
import online.alletra.simamia.data.local.dao.CustomerDao
import online.alletra.simamia.data.local.dao.ExpenseDao
import online.alletra.simamia.data.local.dao.OrderDao
import online.alletra.simamia.data.local.dao.OrderItemDao
import online.alletra.simamia.data.local.dao.ProductDao
import online.alletra.simamia.data.local.dao.ServiceDao
import online.alletra.simamia.data.local.dao.SettingsDao
import online.alletra.simamia.data.local.dao.SmsLogDao
import online.alletra.simamia.data.local.dao.SmsTemplateDao
import online.alletra.simamia.data.local.dao.StaffDao
import online.alletra.simamia.data.local.dao.TagDao
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.data.local.entities.SmsLogEntity
import online.alletra.simamia.data.local.entities.SmsTemplateEntity
import online.alletra.simamia.data.local.entities.StaffEntity
import online.alletra.simamia.data.local.entities.TagEntity

/** The app's one database, stored in the file "simamia_db". */
@Database(
    entities = [
        BusinessSettingsEntity::class, CategoryEntity::class, CustomerEntity::class, ExpenseEntity::class,
        OrderEntity::class, OrderItemEntity::class, ProductEntity::class, ServiceEntity::class,
        SmsLogEntity::class, SmsTemplateEntity::class, StaffEntity::class, TagEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Adding a table means listing its entity in the annotation above and, if it needs queries, adding
 * a DAO getter here.
 */
abstract class SimamiaDatabase : RoomDatabase() {
    /**
     * Every getter here belongs to the one database instance, so all DAOs share its connection and
     * its change notifications for Flow queries.
     */
    abstract fun settingsDao(): SettingsDao
    abstract fun categoryDao(): CategoryDao
    abstract fun customerDao(): CustomerDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun orderDao(): OrderDao
    abstract fun orderItemDao(): OrderItemDao
    abstract fun productDao(): ProductDao
    abstract fun serviceDao(): ServiceDao
    abstract fun smsLogDao(): SmsLogDao
    abstract fun smsTemplateDao(): SmsTemplateDao
    abstract fun staffDao(): StaffDao
    abstract fun tagDao(): TagDao
}
