/*
 * Wraps one shared Gson instance for converting JSON to and from objects, lists and maps. A static
 * initializer builds it once with the "yyyy-MM-dd HH:mm:ss" date format. A helper also reads a
 * UTF-8 text file into one string for parsing. On JsonSyntaxException the parsing methods log and
 * return null, except jsonToList, which returns the elements converted so far. Callers therefore
 * have to handle null or partial results. The private constructor leaves only static use.
 */
package com.belvetix.ddyx;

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
    private final static String TAG = "GsonUtils";
    private final static String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    private static Gson gson = null;

    private GsonUtils() {
    }

    static {
        gson = buildGson();
    }

    /**
     * Public so a caller can get a separate Gson with the same date format; the shared static
     * instance comes from this same method.
     */
    public static Gson buildGson() {
        return new Gson().newBuilder()
                .setDateFormat(DATE_FORMAT_DEFAULT)
                .create();
    }

    public static String beanToJson(Object o) {
        String json = null;
        try {
            if (gson != null) {
                json = gson.toJson(o);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Bean cast Json format exception:" + e);
        }
        return json;
    }

    /**
     * For example, jsonToBean("{\"a\":1}", HashMap.class) gives a map with a mapped to 1.0. A null
     * string makes Gson return null.
     */
    public static <T> T jsonToBean(String str, Class<T> type) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(str, type);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Bean Json format exception:" + e);
        }
        return t;
    }

    /**
     * Expects a top-level JSON array and converts each element separately. A syntax error partway
     * through keeps the elements already added.
     */
    public static <T> List<T> jsonToList(String json, Class<T> type) {
        List<T> list = new ArrayList();
        try {
            if (gson != null) {
                JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    list.add(gson.fromJson(element, type));
                }
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return list;
    }

    public static <T> List<Map<String, T>> jsonToListMaps(String json) {
        List<Map<String, T>> list = null;
        try {
            if (gson != null) {
                // T is erased at runtime, so Gson fills the maps with its default types, for
                // example numbers as Double, whatever T the caller names.
                list = gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast List Json format exception:" + e);
        }
        return list;
    }

    public static <T> Map<String, T> JsonToMaps(String json) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                map = gson.fromJson(json, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json cast Map Json format exception:" + e);
        }
        return map;
    }

    /**
     * Joins lines without their line separators, so a file holding "{", "\"a\":1" and "}" on three
     * lines returns "{\"a\":1}". A null or empty path gives "". A missing file or a read error
     * gives whatever text was read before the failure.
     */
    public static String readJsonFromFile(String fileUrl) {
        StringBuffer text = new StringBuffer();
        if (TextUtils.isEmpty(fileUrl)) {
            return text.toString();
        }
        // Try-with-resources closes the reader even when readLine throws.
        try (
                BufferedReader bfd = new BufferedReader(
                        new InputStreamReader(new FileInputStream(fileUrl), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bfd.readLine()) != null) {
                text.append(line);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "readStrFromFile FileNotFoundException");
        } catch (IOException e) {
            Log.e(TAG, "readStrFromFile IOException");
        }
        return text.toString();
    }
}
