/*
 * Exposes battery-optimization queries and settings screens to Flutter over the
 * "battery_optimization" method channel. register attaches a handler only when the registrar has
 * an activity, and onMethodCall sends each method name to a helper that reads system state or
 * launches a settings screen through the registrar's active context, replying once per call.
 * Self-start checks and screens are handed to SelfStartSettings.
 */
package battery.optimization;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

public class BatteryOptimizationPlugin implements MethodCallHandler {
  private final PluginRegistry.Registrar registrar;
  BatteryOptimizationPlugin(PluginRegistry.Registrar registrar) {
    this.registrar = registrar;
  }

  public static void register(PluginRegistry.Registrar registrar) {
    // Without an activity no handler is set on the channel, so calls from Dart have nothing to
    // answer them.
    if (registrar.activity() == null) { return; }
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "battery_optimization");
    channel.setMethodCallHandler(new BatteryOptimizationPlugin(registrar));
  }

  private String openIgnoreBatterySettings() {
    // The battery-optimization settings action exists from API 23; on older versions nothing is
    // launched, but "Success" is still returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
      registrar.activeContext().startActivity(intent);
    }
    return "Success";
  }

  @Override
  public void onMethodCall(MethodCall call, @NonNull Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      case "isIgnoringBatteryOptimizations":
        result.success(isIgnoringBatteryOptimizations());
        break;
      case "openBatteryOptimizationSettings":
        result.success(openIgnoreBatterySettings());
        break;
      case "hasSelfStartingSetting":
        result.success(SelfStartSettings.hasSelfStartingSetting());
        break;
      case "openSelfStartingSetting":
        SelfStartSettings.openSelfStartingSetting(registrar.activeContext());
        result.success(true);
        break;
      default:
        result.notImplemented();
        break;
    }
  }
  private boolean isIgnoringBatteryOptimizations() {
    String packageName = registrar.activeContext().getPackageName();
    PowerManager manager =
            (PowerManager) registrar
                    .activeContext()
                    .getSystemService(Context.POWER_SERVICE);
    // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, and older versions have
    // no such restriction to report, so they get true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return manager.isIgnoringBatteryOptimizations(packageName);
    }
    return true;
  }
}
