/*
 * Dagger factory holding one shared factory instance. Each get() still constructs a new
 * CustomFieldDeserializer, since its constructor needs no dependencies.
 */
package quaridor.connectlybase.util;

import dagger.internal.Factory;

public final class CustomFieldDeserializerFactory implements Factory<CustomFieldDeserializer> {
  private static final CustomFieldDeserializerFactory INSTANCE = new CustomFieldDeserializerFactory();

  @Override
  public CustomFieldDeserializer get() {
    return createInstance();
  }

  public CustomFieldDeserializer createInstance() {
    return new CustomFieldDeserializer();
  }

  public static Factory<CustomFieldDeserializer> getInstance() {
    return INSTANCE;
  }
}
