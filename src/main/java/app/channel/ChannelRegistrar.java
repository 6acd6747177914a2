/*
 * Builds the one MethodChannel between Flutter and the native side and keeps it in a static field,
 * so any code can push calls to Dart; register must run first, and a later register replaces the
 * channel.
 */
package app.channel;

import app.channel.constants.ChannelConstants;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 注册原生与Flutter交互的 MethodChannel
 */
public final class ChannelRegistrar {

    private static MethodChannel channel;

    public static void register(PluginRegistry registry) {
        PluginRegistry.Registrar registrar = registry.registrarFor(ChannelConstants.CHANNEL);
        channel = new MethodChannel(registrar.messenger(), ChannelConstants.CHANNEL);
        registrar.textures();
        channel.setMethodCallHandler(new TeacherMethodHandler(registrar));
    }

    public static void send(String method, Object arguments) {
        // Calls made before register are silently discarded, with no error to the caller.
        if (channel == null) return;
        channel.invokeMethod(method, arguments);
    }

    public static void sendWithResult(String method, Object arguments,
                                      MethodChannel.Result result) {
        if (channel == null) return;
        channel.invokeMethod(method, arguments, result);
    }
}
