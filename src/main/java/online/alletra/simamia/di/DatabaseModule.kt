/*
 * Provides the one Room database for the whole app, built on the application context.
 */
package online.alletra.simamia.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.dao.CustomerDao

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): SimamiaDatabase =
        Room.databaseBuilder(context, SimamiaDatabase::class.java, "simamia_db").build()

    /**
     * Unscoped: each request asks the singleton database for its CustomerDao.
     */
    @Provides
    fun provideCustomerDao(db: SimamiaDatabase): CustomerDao = db.customerDao()
}
