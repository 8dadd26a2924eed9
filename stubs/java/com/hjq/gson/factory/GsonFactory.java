// Stand-in for the GsonFactory library (com.hjq.gson.factory), written from this app's callers.
// It hands on to Gson, adding adapters for strings, numbers and booleans that report a JSON value
// of the wrong kind to the callback and go on parsing.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 容错的 Gson 单例
 */
public final class GsonFactory {

    private static final List<Class<?>> NUMBER_TYPES = Arrays.asList(int.class, Integer.class,
            long.class, Long.class, float.class, Float.class, double.class, Double.class);

    private static volatile Gson sGson;
    private static volatile JsonCallback sJsonCallback;

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
                        @Override
                        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                            Class<?> raw = typeToken.getRawType();
                            if (raw == String.class || raw == boolean.class || raw == Boolean.class
                                    || NUMBER_TYPES.contains(raw)) {
                                return new TolerantAdapter<>(typeToken);
                            }
                            // Only strings, booleans and int, long, float and double get the
                            // tolerant adapter here, and every other type goes to Gson's own
                            // adapters; the library also covers types such as BigDecimal, lists,
                            // maps and beans.
                            return null;
                        }
                    }).create();
                }
            }
        }
        return sGson;
    }

    /** 值的类型与期望不符时回调，并尽量转换（转换不了则为 null） */
    private static final class TolerantAdapter<T> extends TypeAdapter<T> {

        private final TypeToken<T> mTypeToken;

        TolerantAdapter(TypeToken<T> typeToken) {
            mTypeToken = typeToken;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof Number) {
                out.value((Number) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else {
                out.value(value.toString());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            String path = in.getPath();
            Class<?> raw = mTypeToken.getRawType();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (raw == String.class) {
                if (token == JsonToken.STRING) {
                    return (T) in.nextString();
                }
                if (token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) {
                    report(path, token);
                    return (T) (token == JsonToken.NUMBER ? in.nextString() : String.valueOf(in.nextBoolean()));
                }
            } else if (raw == boolean.class || raw == Boolean.class) {
                if (token == JsonToken.BOOLEAN) {
                    return (T) Boolean.valueOf(in.nextBoolean());
                }
                if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                    report(path, token);
                    String text = in.nextString();
                    return (T) Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
                }
            } else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                if (token == JsonToken.STRING) {
                    report(path, token);
                }
                try {
                    BigDecimal number = new BigDecimal(in.nextString().trim());
                    if (raw == int.class || raw == Integer.class) {
                        return (T) Integer.valueOf(number.intValue());
                    } else if (raw == long.class || raw == Long.class) {
                        return (T) Long.valueOf(number.longValue());
                    } else if (raw == float.class || raw == Float.class) {
                        return (T) Float.valueOf(number.floatValue());
                    }
                    return (T) Double.valueOf(number.doubleValue());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            report(path, token);
            in.skipValue();
            return null;
        }

        private void report(String path, JsonToken token) {
            JsonCallback callback = sJsonCallback;
            if (callback != null) {
                callback.onTypeException(mTypeToken, path, token);
            }
        }
    }
}
