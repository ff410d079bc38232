// Stand-in for Mojang's DataFixerUpper Codec: a small working replacement encoding to Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Failures are thrown as IllegalArgumentException with field and element prefixes, where DFU
 * returns them inside a DataResult instead of throwing.
 */
public abstract class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public JsonElement encode(Boolean value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Boolean decode(JsonElement json) {
            if (json instanceof JsonPrimitive primitive && primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            throw new IllegalArgumentException("Not a boolean: " + json);
        }
    };

    public static final Codec<Integer> INT = new Codec<>() {
        @Override
        public JsonElement encode(Integer value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Integer decode(JsonElement json) {
            if (json instanceof JsonPrimitive primitive && primitive.isNumber()) {
                try {
                    // Only whole numbers in int range pass here, through intValueExact; DFU's INT
                    // takes any JSON number through Number.intValue, so 1.5 gives 1 there and an
                    // error here.
                    return primitive.getAsBigDecimal().intValueExact();
                } catch (ArithmeticException | NumberFormatException e) {
                    // Fall through to the error below.
                }
            }
            throw new IllegalArgumentException("Not an int: " + json);
        }
    };

    public static final Codec<String> STRING = new Codec<>() {
        @Override
        public JsonElement encode(String value) {
            return new JsonPrimitive(value);
        }

        @Override
        public String decode(JsonElement json) {
            if (json instanceof JsonPrimitive primitive && primitive.isString()) {
                return primitive.getAsString();
            }
            throw new IllegalArgumentException("Not a string: " + json);
        }
    };

    public abstract JsonElement encode(A value);

    public abstract A decode(JsonElement json);

    public Codec<List<A>> listOf() {
        return new Codec<>() {
            @Override
            public JsonElement encode(List<A> value) {
                JsonArray array = new JsonArray();
                for (A element : value) {
                    array.add(Codec.this.encode(element));
                }
                return array;
            }

            @Override
            public List<A> decode(JsonElement json) {
                if (!(json instanceof JsonArray array)) {
                    throw new IllegalArgumentException("Not a list: " + json);
                }
                List<A> result = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    try {
                        result.add(Codec.this.decode(array.get(i)));
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("Element " + i + ": " + e.getMessage(), e);
                    }
                }
                return Collections.unmodifiableList(result);
            }
        };
    }

    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>() {
            @Override
            public JsonElement encode(S value) {
                return Codec.this.encode(from.apply(value));
            }

            @Override
            public S decode(JsonElement json) {
                return to.apply(Codec.this.decode(json));
            }
        };
    }

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, Codec.this.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null || json.isJsonNull()) {
                    throw new IllegalArgumentException("Missing field '" + name + "'");
                }
                try {
                    return Codec.this.decode(json);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
                }
            }
        };
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                // A value equal to the default is left out.
                if (!Objects.equals(value, defaultValue)) {
                    into.add(name, Codec.this.encode(value));
                }
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null || json.isJsonNull()) {
                    return defaultValue;
                }
                try {
                    return Codec.this.decode(json);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
                }
            }
        };
    }
}
