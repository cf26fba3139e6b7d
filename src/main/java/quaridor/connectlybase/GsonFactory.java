/*
 * Dagger factory for Gson: each get() pulls one instance from each of the four adapter providers
 * and passes them to AppModule.provideGson, which builds a new lenient Gson with those adapters
 * registered. Nothing is cached, so repeated calls request the adapters again and yield separate
 * Gson objects. A null result throws NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.util.CustomFieldDeserializer;
import quaridor.connectlybase.util.CustomFieldSerializer;
import quaridor.connectlybase.util.CustomFieldValueDeserializer;
import quaridor.connectlybase.util.CustomFieldValueSerializer;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonFactory implements Factory<Gson> {
  private final AppModule module;
  private final Provider<CustomFieldValueSerializer> valueSerializerProvider;
  private final Provider<CustomFieldValueDeserializer> valueDeserializerProvider;
  private final Provider<CustomFieldDeserializer> fieldDeserializerProvider;
  private final Provider<CustomFieldSerializer> fieldSerializerProvider;

  public GsonFactory(AppModule module,
      Provider<CustomFieldValueSerializer> valueSerializerProvider,
      Provider<CustomFieldValueDeserializer> valueDeserializerProvider, Provider<CustomFieldDeserializer> fieldDeserializerProvider,
      Provider<CustomFieldSerializer> fieldSerializerProvider) {
    this.module = module;
    this.valueSerializerProvider = valueSerializerProvider;
    this.valueDeserializerProvider = valueDeserializerProvider;
    this.fieldDeserializerProvider = fieldDeserializerProvider;
    this.fieldSerializerProvider = fieldSerializerProvider;
  }

  @Override
  public Gson get() {
    return provideInstance();
  }

  public Gson provideInstance() {
    // The arguments follow provideGson's parameter order: value serializer, value deserializer,
    // field deserializer, field serializer. Because the four types are distinct, a mismatched
    // order fails to compile.
    return Preconditions.checkNotNull(module.provideGson(valueSerializerProvider.get(), valueDeserializerProvider.get(), fieldDeserializerProvider.get(), fieldSerializerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module,
      Provider<CustomFieldValueSerializer> valueSerializerProvider,
      Provider<CustomFieldValueDeserializer> valueDeserializerProvider, Provider<CustomFieldDeserializer> fieldDeserializerProvider,
      Provider<CustomFieldSerializer> fieldSerializerProvider) {
    return new GsonFactory(module, valueSerializerProvider, valueDeserializerProvider, fieldDeserializerProvider, fieldSerializerProvider);
  }
}
