/*
 * Maps each request path to the Services method whose @POST annotation carries it, so a path
 * string can pick the interface method to call. initRequestUrlsMap builds the table by reflection
 * and then swaps it in whole. getRequestMethod builds the table first if it is still empty, and
 * both sides trim the path and strip its leading slashes before matching.
 */
package com.caltador.yuecai.utils.retrofitUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import retrofit2.http.POST;

/**
 * 请求地址与Services接口方法的对应表：按@POST注解上的地址找到要调用的方法
 */
public class UrlRequestIntentFilter {

    /**
     * The map is only ever replaced, never changed after assignment; volatile makes each new map
     * visible to readers on other threads.
     */
    private static volatile HashMap<String, Method> requestUrlsMap = new HashMap<>();

    /**
     * 请求地址Map初始化：读取Services每个方法的@POST地址
     */
    public static synchronized void initRequestUrlsMap() {
        HashMap<String, Method> map = new HashMap<>();
        for (Method method : Services.class.getMethods()) {
            POST post = method.getAnnotation(POST.class);
            if (post != null) {
                map.put(normalize(post.value()), method);
            }
        }
        // Assigned only after it is filled, so a lookup never sees a half-built table.
        requestUrlsMap = map;
    }

    /**
     * 地址对应的Services方法，没有时为null。地址前后的空格和开头的"/"不计。
     * 从意图直接打开的页面可能早于启动页的初始化，此时先初始化。
     */
    public static Method getRequestMethod(String url) {
        if (requestUrlsMap.isEmpty()) {
            initRequestUrlsMap();
        }
        return requestUrlsMap.get(normalize(url));
    }

    private static String normalize(String url) {
        String path = url.trim();
        // Example: " /api/v1/x " and "//api/v1/x" both become "api/v1/x".
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }
}
