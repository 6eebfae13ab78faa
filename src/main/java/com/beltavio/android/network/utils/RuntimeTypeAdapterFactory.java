package com.beltavio.android.network.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A factory type adapter that can differentiate between subtypes for serialization and
 * deserialization. By default, when serializing, the child class doesn't inherit the type
 * field defined in the Base Model but when de-serialized it is needed to work. This class simplifies
 * the process of adding / removing a default type field with an unchanged structure for JSON objects
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> baseType;
    private final String typeFieldName;
    /**
     * When false, read removes the type field from the tree before the subtype delegate sees it.
     * When true, the delegate receives the field as well.
     */
    private boolean keepClassTypeValue;

    /**
     * This label is used when the JSON label is unknown. registerDefaultType registers it as a
     * subtype first, so it always has a delegate, and a later call replaces it.
     */
    private String defaultLabel;

    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        if (typeFieldName == null || baseType == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    /**
     * Creates a new runtime type adapter using for {@code baseType} using {@code typeFieldName} as
     * the type field name. Type field names are case sensitive.
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * Creates a new runtime type adapter for {@code baseType} using {@code "type"} as
     * the type field name.
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        return new RuntimeTypeAdapterFactory<>(baseType, "type");
    }

    /**
     * Ensures that all children of the base type will keep their type field.
     */
    public RuntimeTypeAdapterFactory<T> keepTypeValueInSubclass() {
        this.keepClassTypeValue = true;
        return this;
    }

    /**
     * Registers {@code type} identified by {@code label}. A label is the type identifier in the JSON
     * The label is the simple name of {@code type} by default.
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}  have already been registered on this type adapter.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        return registerSubtype(type, type.getSimpleName());
    }

    /**
     * Registers default {@code type} identified by {@code label}. A label is the type identifier in the JSON
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}  have already been registered on this type adapter.
     */
    public RuntimeTypeAdapterFactory<T> registerDefaultType(Class<? extends T> defaultType, String label) {
        registerSubtype(defaultType, label);
        defaultLabel = label;
        return this;
    }


    /**
     * Registers {@code type} identified by {@code label}. A label is the type identifier in the JSON
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}  have already been registered on this type adapter.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Checked before either put, so the two maps always stay exact inverses of each other.
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Returning null lets Gson fall through to other factories for types outside baseType.
        // baseType itself also matches.
        if (type == null || !baseType.isAssignableFrom(type.getRawType())) {
            return null;
        }

        final Map<String, TypeAdapter<?>> labelToDelegate
                = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate
                = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so a subtype adapter never loops back here.
            // Delegates are collected once per create call, so subtypes registered later are
            // missing from adapters already created.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        // Wrapped in nullSafe, so a null value writes JSON null and JSON null reads back as null
        // without any label lookup.
        return (TypeAdapter<R>) new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is parsed into a tree first, because the label may come after
                // other fields. A non-object value makes getAsJsonObject throw.
                JsonElement jsonElement = Streams.parse(in);
                JsonElement labelJsonElement;

                if (keepClassTypeValue) {
                    labelJsonElement = jsonElement.getAsJsonObject().get(typeFieldName);
                } else {
                    labelJsonElement = jsonElement.getAsJsonObject().remove(typeFieldName);
                }

                if (labelJsonElement == null) {
                    throw new JsonParseException("cannot deserialize " + baseType
                            + " because it does not define a field named " + typeFieldName);
                }
                // Labels match case-sensitively. With Dog registered as "Dog",
                // {"type":"Dog","name":"x"} goes to the Dog delegate, which receives {"name":"x"}
                // unless keepTypeValueInSubclass was called.
                String label = labelJsonElement.getAsString();
                @SuppressWarnings("unchecked") // registration requires that subtype extends T
                        TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {

                    // An unknown label falls back to the default type if one was registered.
                    // Otherwise parsing fails.
                    if (defaultLabel != null) {
                        delegate = (TypeAdapter<R>) labelToDelegate.get(defaultLabel);
                    }

                    if (delegate == null) {
                        throw new JsonParseException("cannot deserialize " + baseType + " subtype named "
                                + label + "; did you forget to register a subtype?");
                    }
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup uses the exact runtime class, so an unregistered subclass of a registered
                // subtype is rejected.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked") // registration requires that subtype extends T
                        TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; did you forget to register a subtype?");
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();

                // Unless keepClassTypeValue is set, the delegate's own output must never contain
                // the type field.
                if (!keepClassTypeValue && jsonObject.has(typeFieldName)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + " because it already defines a field named " + typeFieldName);
                }
                // The type field is written first, followed by the delegate's fields in their
                // original order, for example {"type":"Dog","name":"x"}.
                JsonObject clone = new JsonObject();
                clone.add(typeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
                    clone.add(e.getKey(), e.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }

    public static class UnknownClass {}
}
