/*
 * Injection factory for CustomFieldValueDeserializer: create hands out one shared factory object,
 * while get and createDeserializer build a new deserializer on every call.
 */
package quaridor.connectlybase.util;

import dagger.internal.Factory;

public final class CustomFieldValueDeserializerFactory implements Factory<CustomFieldValueDeserializer> {
    private static final CustomFieldValueDeserializerFactory INSTANCE = new CustomFieldValueDeserializerFactory();

    @Override
    public CustomFieldValueDeserializer get() {
        return createDeserializer();
    }

    public CustomFieldValueDeserializer createDeserializer() {
        return new CustomFieldValueDeserializer();
    }

    public static Factory<CustomFieldValueDeserializer> create() {
        return INSTANCE;
    }
}
