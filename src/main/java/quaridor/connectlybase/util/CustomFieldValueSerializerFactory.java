/*
 * Injection factory for CustomFieldValueSerializer: create returns one shared factory object, and
 * get or createSerializer builds a new serializer on each call.
 */
package quaridor.connectlybase.util;

import dagger.internal.Factory;

public final class CustomFieldValueSerializerFactory implements Factory<CustomFieldValueSerializer> {
    private static final CustomFieldValueSerializerFactory INSTANCE = new CustomFieldValueSerializerFactory();

    @Override
    public CustomFieldValueSerializer get() {
        return createSerializer();
    }

    public CustomFieldValueSerializer createSerializer() {
        return new CustomFieldValueSerializer();
    }

    public static Factory<CustomFieldValueSerializer> create() {
        return INSTANCE;
    }
}
