/*
 * Reads a public static field of the named class by reflection and returns its string form; a null
 * value or any reflective failure returns null.
 */
package com.caltador.yuecai.utils;

/**
 * 反射工具
 */
public class ReflectUril {

    /**
     * 按字段名读取一个类的静态字段值（如 BuildConfig 的常量），读不到时返回 null
     */
    public static String getFieldValueByFieldName(String fieldName, String className) {
        try {
            Object value = Class.forName(className).getField(fieldName).get(null);
            return value == null ? null : String.valueOf(value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
