/*
 * Stacks a video tile from bottom to top: a placeholder image filling the view, a FrameLayout that
 * holds the caller's SurfaceView, and a MicVolumeView badge in the bottom-left corner. XML
 * attributes decide whether mic and camera icons are appended to that badge, and taps on those
 * icons report page 8 and page 6 through the PageChangeListener. Calls for the name, the name
 * width and the volume animation are forwarded to the badge. Both constructors take an
 * AttributeSet, so every instance is built with one.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.listener.PageChangeListener;

public class ClassVideoView extends RelativeLayout implements View.OnClickListener {

    private ViewGroup videoContainer;
    private MicVolumeView micVolumeView;

    private ImageView micIcon;
    private ImageView cameraIcon;
    private PageChangeListener callback;

    /**
     * Pixel sizes, computed once at class load from dp values.
     */
    private static final int smallMargin = ScreenUtil.dpToPxApp(4.0F);
    private static final int smallPadding = ScreenUtil.dpToPxApp(6.0F);
    private static final int largePadding = ScreenUtil.dpToPxApp(12.0F);

    private static final int containerPadding = ScreenUtil.dpToPxApp(8.0F);
    private static final int containerPaddingVertical = ScreenUtil.dpToPxApp(3.0F);



    public ClassVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ClassVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {

        // show_mic and show_camera default to false, so without them the icons are never created.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ClassVideoView);
        boolean showMic = array.getBoolean(R.styleable.ClassVideoView_show_mic, false);
        boolean showCamera = array.getBoolean(R.styleable.ClassVideoView_show_camera, false);
        Drawable defaultBg = array.getDrawable(R.styleable.ClassVideoView_loading_drawable);
        ImageView imageView = new ImageView(context);
        // loading_drawable replaces the default bg_class_video placeholder, and FIT_XY stretches
        // either one to the full view.
        if (defaultBg != null) {
            imageView.setImageDrawable(defaultBg);
        } else {
            imageView.setImageResource(R.drawable.bg_class_video);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        addView(imageView);

        videoContainer = new FrameLayout(context);
        // Added after the placeholder, so the video draws on top of it; the badge, added next,
        // draws above both.
        addView(videoContainer);

        micVolumeView = new MicVolumeView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = smallMargin;
        params.leftMargin = margin;
        params.bottomMargin = margin;
        // Places the badge in the bottom-left corner, 4dp from the left and bottom edges.
        params.addRule(ALIGN_PARENT_BOTTOM);
        micVolumeView.setLayoutParams(params);
        addView(micVolumeView);

        if (showMic) {
            micIcon = new ImageView(context);
            micIcon.setOnClickListener(this);
            micIcon.setImageResource(R.drawable.icon_mic_open);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            micIcon.setPadding(largePadding, 0, smallPadding, 0);
            micIcon.setLayoutParams(layoutParams);
            // The icons follow the badge's name and volume icon, so the row reads name, volume,
            // mic, camera.
            micVolumeView.addView(micIcon);
        }

        if (showCamera) {
            cameraIcon = new ImageView(context);
            cameraIcon.setOnClickListener(this);
            cameraIcon.setImageResource(R.drawable.icon_camera_open);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cameraIcon.setPadding(smallPadding, 0, smallMargin, 0);
            cameraIcon.setLayoutParams(layoutParams);
            micVolumeView.addView(cameraIcon);
        }

        // With any icon shown, the badge's own 8/3/8/3dp padding becomes 8/3/4/3dp.
        if (showMic || showCamera) {
            micVolumeView.setPadding(containerPadding, containerPaddingVertical, smallMargin, containerPaddingVertical);
        }


        // The TypedArray is recycled only after the last attribute read.
        array.recycle();
    }

    public void setVideoView(SurfaceView surfaceView) {

        // Clears any earlier surface first, so at most one surface sits in the container after
        // this call; a null surface leaves it empty.
        videoContainer.removeAllViews();
        if (surfaceView != null && videoContainer != null) {
            videoContainer.addView(surfaceView);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void removeVideoView(SurfaceView surfaceView) {
        // The surface is hidden as well as detached; setVideoView makes it visible again.
        videoContainer.removeAllViews();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == micIcon) {
            if (callback != null) {
                callback.onPageChanged(8);
            }
        } else if (view == cameraIcon) {
            if (callback != null) {
                callback.onPageChanged(6);
            }
        }
    }

    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Requires show_camera to have been true; otherwise cameraIcon is null and this throws.
     */
    public void setCameraState(boolean open) {
        if (open) {
            cameraIcon.setImageResource(R.drawable.icon_camera_open);
        } else {
            cameraIcon.setImageResource(R.drawable.icon_camera_closed);
        }
    }

    /**
     * Requires show_mic to have been true; otherwise micIcon is null and this throws.
     */
    public void setMicState(boolean open) {
        if (open) {
            micIcon.setImageResource(R.drawable.icon_mic_open);
        } else {
            micIcon.setImageResource(R.drawable.icon_mic_closed);
        }
    }

    public void setName(String name) {
        if (micVolumeView != null) {
            micVolumeView.setName(name);
        }
    }

    /**
     * Width in pixels; longer names are cut with an ellipsis by the badge.
     */
    public void setNameMaxWidth(int width) {
        micVolumeView.setNameMaxWidth(width);
    }

    public void startVolumeAnimation() {
        if (micVolumeView != null) {
            micVolumeView.startAnimation();
        }
    }

    public void stopVolumeAnimation() {
        if (micVolumeView != null) {
            micVolumeView.stopAnimation();
        }
    }
}
