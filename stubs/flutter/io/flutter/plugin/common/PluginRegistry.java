/*
 * Stand-in for the Flutter engine's v1 io.flutter.plugin.common.PluginRegistry.
 */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.view.TextureRegistry;

/**
 * Flutter's interface also has hasPlugin, and its Registrar adds context and view.
 */
public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context activeContext();

        BinaryMessenger messenger();

        TextureRegistry textures();
    }
}
