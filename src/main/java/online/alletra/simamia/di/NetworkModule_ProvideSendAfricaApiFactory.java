/*
 * Builds the SendAfricaApi by passing an OkHttpClient and a Json from its providers to
 * NetworkModule.INSTANCE.provideSendAfricaApi. This class never chooses which OkHttpClient binding
 * feeds clientProvider; that is fixed by whoever calls create() or the constructor.
 */
package online.alletra.simamia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import online.alletra.simamia.data.remote.sendafrica.SendAfricaApi;

public final class NetworkModule_ProvideSendAfricaApiFactory implements Factory<SendAfricaApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvideSendAfricaApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public SendAfricaApi get() {
    return provideSendAfricaApi(clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideSendAfricaApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideSendAfricaApiFactory(clientProvider, jsonProvider);
  }

  public static SendAfricaApi provideSendAfricaApi(OkHttpClient client, Json json) {
    // A null result from the module method stops here with a NullPointerException instead of being
    // handed to injectees.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSendAfricaApi(client, json));
  }
}
