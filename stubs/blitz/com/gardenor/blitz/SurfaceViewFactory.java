/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

import android.content.Context;
import android.view.SurfaceView;

/** The views the engine renders video into. */
public class SurfaceViewFactory {
    public static SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }

    public static SurfaceView CreateRemoteRenderer(Context context, boolean overlay) {
        SurfaceView view = new SurfaceView(context);
        view.setZOrderMediaOverlay(overlay);
        return view;
    }
}
