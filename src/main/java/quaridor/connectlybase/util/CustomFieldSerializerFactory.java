package quaridor.connectlybase.util;

import dagger.internal.Factory;

/**
 * Dagger factory holding one shared factory instance. Each get() constructs a new
 * CustomFieldSerializer, since it takes no dependencies.
 */
public final class CustomFieldSerializerFactory implements Factory<CustomFieldSerializer>  {
  private static final CustomFieldSerializerFactory INSTANCE = new CustomFieldSerializerFactory();

  @Override
  public CustomFieldSerializer get() {
    return createInstance();
  }

  public CustomFieldSerializer createInstance() {
    return new CustomFieldSerializer();
  }

  public static Factory<CustomFieldSerializer> getInstance() {
    return INSTANCE;
  }
}
