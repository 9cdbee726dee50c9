/*
 * Builds the HTTP stack for two remote services. One shared Json and one logging interceptor feed
 * two @Named OkHttpClients, and each Retrofit API is created on the client carrying its name.
 * Every request passes the key interceptor first and the logger second.
 */
package online.alletra.simamia.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import online.alletra.simamia.data.remote.ngamia.NgamiaApi
import online.alletra.simamia.data.remote.sendafrica.SendAfricaApi
import online.alletra.simamia.util.SecureKeyStore
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Each service has its own client, which sends that service's stored key. The base URLs come from
 * the system properties "simamia.sendafrica.url" and "simamia.ngamia.url", defaulting to each
 * API's BASE_URL.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    @Provides
    @Singleton
    @Named("sendafrica")
    fun provideSendAfricaOkHttpClient(secureKeyStore: SecureKeyStore, logging: HttpLoggingInterceptor): OkHttpClient =
        keyedClient(logging) { secureKeyStore.sendAfricaKey.value }

    @Provides
    @Singleton
    @Named("ngamia")
    fun provideNgamiaOkHttpClient(secureKeyStore: SecureKeyStore, logging: HttpLoggingInterceptor): OkHttpClient =
        keyedClient(logging) { secureKeyStore.ngamiaKey.value }

    /**
     * The system property is read once, when this singleton is first provided. A base URL with a
     * path must end in '/', or Retrofit.Builder throws at that point.
     */
    @Provides
    @Singleton
    fun provideSendAfricaApi(@Named("sendafrica") client: OkHttpClient, json: Json): SendAfricaApi =
        retrofit(System.getProperty("simamia.sendafrica.url") ?: SendAfricaApi.BASE_URL, client, json)
            .create(SendAfricaApi::class.java)

    @Provides
    @Singleton
    fun provideNgamiaApi(@Named("ngamia") client: OkHttpClient, json: Json): NgamiaApi =
        retrofit(System.getProperty("simamia.ngamia.url") ?: NgamiaApi.BASE_URL, client, json)
            .create(NgamiaApi::class.java)

    /**
     * When key() returns null, the request goes out with no Authorization header. Because the
     * logger is added after this interceptor, it sees the request with the header already set.
     */
    private fun keyedClient(logging: HttpLoggingInterceptor, key: () -> String?): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                key()?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .addInterceptor(logging)
            .build()

    private fun retrofit(baseUrl: String, client: OkHttpClient, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
}
