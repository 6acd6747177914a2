/*
 * Stand-in for the Flutter engine's v1 io.flutter.app.FlutterActivity: an Activity that is the
 * plugin registry of its FlutterView (see that class for the Dart side).
 */
package io.flutter.app;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;
import io.flutter.view.TextureRegistry;

public class FlutterActivity extends Activity implements PluginRegistry {
    private final FlutterView flutterView = new FlutterView();

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // Flutter throws IllegalStateException when a plugin key is already in use, but this stub
        // hands out a fresh registrar on every call.
        return new Registrar() {
            @Override
            public Activity activity() {
                return FlutterActivity.this;
            }

            @Override
            public Context activeContext() {
                return FlutterActivity.this;
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterView;
            }

            @Override
            public TextureRegistry textures() {
                return flutterView;
            }
        };
    }
}
