/*
 * Flutter host activity: after the base onCreate has set up the Flutter view, it registers the
 * app's channel handlers and then the battery optimization plugin.
 */
package ph.gardenor.classroom;

import android.os.Bundle;

import app.channel.ChannelRegistrar;
import battery.optimization.BatteryOptimizationPlugin;
import io.flutter.app.FlutterActivity;

/**
 * Flutter 宿主页面：注册两个原生插件
 */
public class MainActivity extends FlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelRegistrar.register(this);
        // registrarFor is keyed by the plugin's class name, so this plugin gets its own registrar.
        BatteryOptimizationPlugin.register(registrarFor(BatteryOptimizationPlugin.class.getName()));
    }
}
