/*
 * Builds the NgamiaApi for the dependency graph. get() reads an OkHttpClient and a Json from the
 * two providers on every call and passes them to NetworkModule.INSTANCE.provideNgamiaApi. create()
 * is the usual way to wire the factory, and the static provideNgamiaApi serves callers that
 * already hold both values.
 */
package online.alletra.simamia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import online.alletra.simamia.data.remote.ngamia.NgamiaApi;

public final class NetworkModule_ProvideNgamiaApiFactory implements Factory<NgamiaApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvideNgamiaApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public NgamiaApi get() {
    return provideNgamiaApi(clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideNgamiaApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideNgamiaApiFactory(clientProvider, jsonProvider);
  }

  public static NgamiaApi provideNgamiaApi(OkHttpClient client, Json json) {
    // A null from the module method is rejected here with a NullPointerException, so it never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNgamiaApi(client, json));
  }
}
