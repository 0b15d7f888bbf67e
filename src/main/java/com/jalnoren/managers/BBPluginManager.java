/*
 * Keeps one shared registry of plugins and forwards each lifecycle and result callback to all of
 * them. Plugins are stored by name in a LinkedHashMap, so they are called in the order their names
 * were first registered; registering again under a used name replaces the plugin but keeps its
 * place. Every forward method loops over the same map, so a plugin that throws stops the ones
 * after it.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.plugins.BBPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述: 插件管理, hands the activity's calls on to every registered plugin
 */
public class BBPluginManager {
    private static final BBPluginManager INSTANCE = new BBPluginManager();

    /** Plugins by class name */
    public final Map<String, BBPlugin> plugins = new LinkedHashMap<>();

    public static BBPluginManager get() {
        return INSTANCE;
    }

    /**
     * No null check is made; a null plugin would make every forward loop throw when it reaches
     * that plugin.
     */
    public void register(String name, BBPlugin plugin) {
        plugins.put(name, plugin);
    }

    public void onResume() {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public void onStop() {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public void onDestory() {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onDestory();
        }
    }

    public void onFinish() {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onFinish();
        }
    }

    /**
     * Every plugin receives every result, so each plugin has to pick out its own requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BBPlugin plugin : plugins.values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
