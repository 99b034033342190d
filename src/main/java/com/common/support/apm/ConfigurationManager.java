/*
 * The configuration in force for one app id: the one last stored by storeConfiguration (what the
 * server's sync sent, kept in SharedPreferences under the app id), else the settings file
 * sailfish_config.json in the app's assets. Storing one notifies the listeners added for that app
 * id. Parsed configurations are kept, so building a manager per call is cheap.
 */
package com.common.support.apm;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.support.apm.configuration.Configuration;
import com.common.support.apm.utils.GsonUtilsKt;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigurationManager {
    private static final String SETTINGS_FILE = "sailfish_config.json";
    private static final String SP_NAME = "sailfish_configuration";
    private static final String KEY_PREFIX = "configuration_";

    private static final Map<String, List<Runnable>> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, Stored> STORED = new ConcurrentHashMap<>();
    private static volatile Configuration settings;

    private final String appId;

    public ConfigurationManager(String appId) {
        this.appId = appId;
    }

    public Configuration getConfiguration() {
        Context context = Sailfish.INSTANCE.getContextRef().get();
        String json = context == null ? null : preferences(context).getString(KEY_PREFIX + appId, null);
        if (json == null) {
            return getSettings();
        }
        Stored stored = STORED.get(appId);
        if (stored == null || !stored.json.equals(json)) {
            stored = new Stored(json, GsonUtilsKt.getGson().fromJson(json, Configuration.class));
            STORED.put(appId, stored);
        }
        return stored.configuration;
    }

    /**
     * Keeps the configuration as this app id's current one and tells the listeners; without an
     * initialized SDK there is nowhere to keep it and nothing happens.
     */
    public void storeConfiguration(Configuration configuration) {
        Context context = Sailfish.INSTANCE.getContextRef().get();
        if (context == null) {
            return;
        }
        preferences(context).edit()
                .putString(KEY_PREFIX + appId, GsonUtilsKt.getGson().toJson(configuration))
                .apply();
        List<Runnable> listeners = LISTENERS.get(appId);
        if (listeners != null) {
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    public void addOnConfigChangeListener(Runnable listener) {
        LISTENERS.computeIfAbsent(appId, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public int getConfigType() {
        return getConfiguration().getConfigType();
    }

    public int getConfigVersion() {
        return getConfiguration().getConfigVersion();
    }

    public Configuration.LogCategoryPolicy getCustomLogPolicy() {
        return getConfiguration().policy("log");
    }

    public Configuration.LogCategoryPolicy getTrackLogPolicy() {
        return getConfiguration().policy("track");
    }

    public Configuration.LogCategoryPolicy getNetLogPolicy() {
        return getConfiguration().policy("net");
    }

    public Configuration.LogCategoryPolicy getSecLogPolicy() {
        return getConfiguration().policy("sec");
    }

    public Configuration.LogCategoryPolicy getTraceLogPolicy() {
        return getConfiguration().policy("trace");
    }

    public Configuration.LogCategoryPolicy getMetricLogPolicy() {
        return getConfiguration().policy("metric");
    }

    /**
     * The settings file's configuration, read once; an empty one while no context is known.
     */
    public static Configuration getSettings() {
        Configuration loaded = settings;
        if (loaded != null) {
            return loaded;
        }
        Context context = Sailfish.INSTANCE.getContextRef().get();
        if (context == null) {
            return new Configuration();
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE), StandardCharsets.UTF_8)) {
            loaded = GsonUtilsKt.getGson().fromJson(reader, Configuration.class);
        } catch (IOException e) {
            Sailfish.INSTANCE.logE(e, () -> "Reading " + SETTINGS_FILE + " failed");
            loaded = new Configuration();
        }
        settings = loaded;
        return loaded;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static final class Stored {
        final String json;
        final Configuration configuration;

        Stored(String json, Configuration configuration) {
            this.json = json;
            this.configuration = configuration;
        }
    }
}
