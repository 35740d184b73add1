/*
 * A single Gson instance, built once in a static field, backs every converter this factory hands
 * out, and the subclasses used elsewhere inherit it unchanged.
 */
package network;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import json.JsonField;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns a JSON reply into the call's response type. Keys come from each field's @JsonField; a field
 * without it is left unset.
 */
public class ResponseConverter<T> extends Converter.Factory {

    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    // The exclusion strategy below drops every field without the annotation, so
                    // only annotated fields reach here; a non-empty value wins, otherwise name is
                    // the key.
                    JsonField key = f.getAnnotation(JsonField.class);
                    return key.value().isEmpty() ? key.name() : key.value();
                }
            })
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(JsonField.class) == null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No whole class is skipped; filtering happens field by field.
                    return false;
                }
            })
            .create();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Retrofit annotations are ignored; the declared return type alone decides what the
        // JSON becomes.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    return GSON.fromJson(value.charStream(), type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
