/*
 * Static JSON helpers around one shared Gson instance built when the class loads. Each converter
 * catches only JsonSyntaxException, logs it and returns null (jsonToList returns the list built so
 * far), so callers must check results. Other exceptions propagate. readJsonFromFile loads a whole
 * file into one string that can then be handed to these converters.
 */
package com.belvetix.boom;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private static final String TAG = "GsonUtils";

    // Gson 日期format
    private static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Assigned only in the static block below, so the converters' null checks pass once the class
     * is loaded.
     */
    private static Gson gson = null;

    private GsonUtils() {
    }

    /**
     * 构建 Gson 对象
     *
     * @return Gson
     */
    public static Gson buildGson() {
        // Default Gson settings plus the date pattern, applied when Date fields are written and
        // parsed.
        return new Gson().newBuilder().setDateFormat(DATE_FORMAT_DEFAULT).create();
    }

    /**
     * 初始化 Gson 对象
     */
    static {
        gson = buildGson();
    }

    /**
     * 将对象或List<Object>转成Json字符串
     *
     * @param src bean or List<bean>
     */
    public static String beanToJson(Object src) {
        String json = null;
        try {
            if (gson != null) {
                // Gson writes a null source as the text null.
                json = gson.toJson(src);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Bean cast Json format exception:" + e);
        }

        return json;
    }

    /**
     * json转bean 传入一个类.class即可获取bean
     *
     * @param json json字符串
     * @return JavaBean
     */
    public static <T> T jsonToBean(String json, Class<T> clz) {
        T t = null;
        try {
            if (gson != null) {
                // A null or empty json string yields null rather than an exception.
                t = gson.fromJson(json, clz);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Bean Json format exception:" + e);
        }
        return t;
    }

    /**
     * json转列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> clz) {
        List<T> lst = new ArrayList<>();
        try {
            if (gson != null) {
                // A top-level value that is not an array makes getAsJsonArray throw
                // IllegalStateException, which is not caught here. For example, [{...},{...}]
                // yields two elements.
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                for (final JsonElement elem : array) {
                    // If one element fails, the catch returns the elements already added; with
                    // three elements and a bad second one, only the first comes back.
                    lst.add(gson.fromJson(elem, clz));
                }
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return lst;
    }

    /**
     * json转成list中有map的
     */
    public static <T> List<Map<String, T>> jsonToListMaps(String json) {
        List<Map<String, T>> list = null;
        try {
            if (gson != null) {
                // T is erased at runtime, so Gson fills the maps with its default types (numbers
                // as Double, nested objects as maps) whatever T the caller names.
                list = gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return list;
    }

    /**
     * json转成map的
     */
    public static <T> Map<String, T> JsonToMaps(String json) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                // As in jsonToListMaps, values come back as Gson's default types rather than T.
                map = gson.fromJson(json, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Map Json format exception:" + e);
        }
        return map;
    }

    public static String readJsonFromFile(String filename) {
        StringBuffer s = new StringBuffer();
        // A null or empty filename returns an empty string without touching the file system.
        if (TextUtils.isEmpty(filename)) {
            return s.toString();
        }
        String line = null;
        // Try-with-resources closes the reader on every path; the file is decoded as UTF-8.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)))
        {
            line = bufferedReader.readLine();
            while (line != null) {
                // Lines are joined without separators, so a file with the lines { and } returns
                // {}.
                s.append(line);
                line = bufferedReader.readLine();
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged and yields an empty string; a read error returns what was
            // read so far.
            Log.e(TAG, "readStrFromFile FileNotFoundException");
        } catch (IOException e) {
            Log.e(TAG, "readStrFromFile IOException");
        }
        return s.toString();

    }
}
