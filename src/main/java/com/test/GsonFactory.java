/*
 * Builds a GsonBuilder whose deserializers do not fail on a malformed scalar or list: each
 * registered adapter reads the JSON element directly, catches any exception and returns a fixed
 * fallback instead. Numbers fall back to -1 of their type, booleans to false, strings to an empty
 * string, and a list value that is not a JSON array to an empty list. The boxed and primitive form
 * of each number type and of boolean get separate but identical adapters, since Gson looks them up
 * as different types. List elements are decoded back through the context, so they pass through
 * these same fallbacks. Callers get a builder, not a Gson, and can add settings before create().
 */
package com.test;

import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * 全局Gson构建者工厂类
 * 提供统一的Json解析配置，使用JsonDeserializer处理不同数据类型的转换
 *
 */
public class GsonFactory {

    /**
     * 创建配置好的GsonBuilder实例
     * 为List、基本类型及其包装类和String注册反序列化适配器，解析失败时返回默认值。
     *
     * @return 配置好的GsonBuilder实例
     */
    public static GsonBuilder createGsonBuilder() {
        // excludeFieldsWithModifiers replaces Gson's default exclusion of transient and static
        // fields, so this list restates both and adds final; a final field is then neither read
        // nor written by a Gson built from here.
        return new GsonBuilder()
                // 排除带final、transient、static修饰符的字段
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                // List<?>类型：非数组时返回空集合
                .registerTypeAdapter(List.class, new JsonDeserializer<Object>() {
                    // Registered with the raw List.class, so Gson also uses it for fields declared
                    // with a type argument such as List<String>.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readList(json, t, ctx);
                    }

                    // An array is decoded element by element with the list's first type argument;
                    // anything else, such as an object or a string, yields
                    // Collections.emptyList(), which is immutable, so callers must not add to it.
                    public List<?> readList(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        if (json.isJsonArray()) {
                            JsonArray array = json.getAsJsonArray();
                            // The cast needs t to be a ParameterizedType, which holds when the
                            // target is declared with a type argument.
                            ParameterizedType pt = (ParameterizedType) t;
                            Type type = pt.getActualTypeArguments()[0];
                            List<Object> list = new ArrayList<Object>();
                            for (int i = 0; i < array.size(); i++) {
                                JsonElement node = array.get(i);
                                // Decoding through ctx sends each element back into this builder's
                                // adapters, so ["7", "x"] read as List<Integer> becomes [7, -1]
                                // rather than failing.
                                Object item = ctx.deserialize(node, type);
                                list.add(item);
                            }
                            return list;
                        }
                        return Collections.emptyList();
                    }
                })
                // Integer类型：解析失败时返回-1
                .registerTypeAdapter(Integer.class, new JsonDeserializer<Object>() {
                    // Gson handles a JSON null itself before calling a tree deserializer like this
                    // one, so a null in the data leaves a boxed field null instead of -1.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readInteger(json, t, ctx);
                    }

                    // getAsInt also parses numeric strings, so "12" gives 12, while "abc" or an
                    // object throws and is turned into -1; a real -1 in the data looks the same as
                    // a failed read.
                    public Integer readInteger(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsInt();
                        } catch (Exception e) {
                            return -1;
                        }
                    }
                })
                // int基本类型：解析失败时返回-1
                .registerTypeAdapter(Integer.TYPE, new JsonDeserializer<Object>() {
                    // Same logic as the Integer adapter, registered separately for fields of
                    // primitive type int.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readInteger(json, t, ctx);
                    }

                    public Integer readInteger(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsInt();
                        } catch (Exception e) {
                            return -1;
                        }
                    }
                })
                // Long类型：解析失败时返回-1
                .registerTypeAdapter(Long.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readLong(json, t, ctx);
                    }

                    // A string such as "1.5" cannot be parsed as a long and yields -1L.
                    public Long readLong(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsLong();
                        } catch (Exception e) {
                            return -1L;
                        }
                    }
                })
                // long基本类型：解析失败时返回-1
                .registerTypeAdapter(Long.TYPE, new JsonDeserializer<Object>() {
                    // Primitive long twin of the Long adapter above.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readLong(json, t, ctx);
                    }

                    public Long readLong(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsLong();
                        } catch (Exception e) {
                            return -1L;
                        }
                    }
                })
                // Float类型：解析失败时返回-1.0f
                .registerTypeAdapter(Float.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readFloat(json, t, ctx);
                    }

                    // Both "2.5" and 2.5 give 2.5f, while "abc" or an object falls back to -1f.
                    public Float readFloat(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsFloat();
                        } catch (Exception e) {
                            return -1f;
                        }
                    }
                })
                // float基本类型：解析失败时返回-1.0f
                .registerTypeAdapter(Float.TYPE, new JsonDeserializer<Object>() {
                    // Primitive float twin of the Float adapter.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readFloat(json, t, ctx);
                    }

                    public Float readFloat(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsFloat();
                        } catch (Exception e) {
                            return -1f;
                        }
                    }
                })
                // Double类型：解析失败时返回-1.0
                .registerTypeAdapter(Double.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readDouble(json, t, ctx);
                    }

                    // Works like the Float adapter at double precision, with -1.0 as the fallback.
                    public Double readDouble(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsDouble();
                        } catch (Exception e) {
                            return -1.0;
                        }
                    }
                })
                // double基本类型：解析失败时返回-1.0
                .registerTypeAdapter(Double.TYPE, new JsonDeserializer<Object>() {
                    // Primitive double twin of the Double adapter.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readDouble(json, t, ctx);
                    }

                    public Double readDouble(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsDouble();
                        } catch (Exception e) {
                            return -1.0;
                        }
                    }
                })
                // Byte类型：解析失败时返回-1
                .registerTypeAdapter(Byte.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readByte(json, t, ctx);
                    }

                    // A string outside the byte range, such as "300", fails to parse and yields
                    // -1, which is also a legal byte value.
                    public Byte readByte(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsByte();
                        } catch (Exception e) {
                            return -1;
                        }
                    }
                })
                // byte基本类型：解析失败时返回-1
                .registerTypeAdapter(Byte.TYPE, new JsonDeserializer<Object>() {
                    // Primitive byte twin of the Byte adapter.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readByte(json, t, ctx);
                    }

                    public Byte readByte(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsByte();
                        } catch (Exception e) {
                            return -1;
                        }
                    }
                })
                // Boolean类型：解析失败时返回false
                .registerTypeAdapter(Boolean.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readBoolean(json, t, ctx);
                    }

                    // getAsBoolean does not throw for strings or numbers: "true" in any letter
                    // case gives true, while "yes", 1 or "1" give false without reaching the
                    // catch, which an object does reach.
                    public Boolean readBoolean(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsBoolean();
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                // boolean基本类型：解析失败时返回false
                .registerTypeAdapter(Boolean.TYPE, new JsonDeserializer<Object>() {
                    // Primitive boolean twin of the Boolean adapter.
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readBoolean(json, t, ctx);
                    }

                    public Boolean readBoolean(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsBoolean();
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                // String类型：解析失败时返回空字符串
                .registerTypeAdapter(String.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        return readString(json, t, ctx);
                    }

                    // Numbers and booleans come back as their text, so 42 becomes "42"; an object
                    // cannot be read as a string and yields "".
                    public String readString(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
                        try {
                            return json.getAsString();
                        } catch (Exception e) {
                            return "";
                        }
                    }
                });
    }

}
