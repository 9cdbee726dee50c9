/*
 * Supplies the OkHttpClient that NetworkModule.INSTANCE.provideNgamiaOkHttpClient builds from a
 * SecureKeyStore and an HttpLoggingInterceptor. The constructor only stores the two providers.
 * Each get() asks both providers for a value, store first and interceptor second, and forwards
 * them. Whether those values are shared or fresh depends on how the providers were bound, not on
 * this class.
 */
package online.alletra.simamia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import online.alletra.simamia.util.SecureKeyStore;

public final class NetworkModule_ProvideNgamiaOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SecureKeyStore> secureKeyStoreProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public NetworkModule_ProvideNgamiaOkHttpClientFactory(
      Provider<SecureKeyStore> secureKeyStoreProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.secureKeyStoreProvider = secureKeyStoreProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideNgamiaOkHttpClient(secureKeyStoreProvider.get(), loggingProvider.get());
  }

  public static NetworkModule_ProvideNgamiaOkHttpClientFactory create(
      Provider<SecureKeyStore> secureKeyStoreProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new NetworkModule_ProvideNgamiaOkHttpClientFactory(secureKeyStoreProvider, loggingProvider);
  }

  public static OkHttpClient provideNgamiaOkHttpClient(SecureKeyStore secureKeyStore,
      HttpLoggingInterceptor logging) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing client fails at injection time and not at first request.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNgamiaOkHttpClient(secureKeyStore, logging));
  }
}
