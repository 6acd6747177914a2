/*
 * Sends image requests to Picasso's shared instance. Each displayImage or loadImage variant checks
 * its input and builds a RequestCreator. For the ImageView variants, initRequest then applies a
 * DisplayImageOptions, which covers placeholders, the error image, a circle or rounded-corner
 * transformation and the memory policy. The request then goes to an ImageView or a Target. The
 * single instance is reached through getInstance.
 */
package com.gardenor.basiclib.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

public class ImageLoader {

	public static final String TAG = "ImageLoader";

	/**
	 * The Holder class is loaded only on the first getInstance call, so the JVM's
	 * class-initialisation rules give lazy, once-only creation.
	 */
	private static final class Holder {
		private static final ImageLoader INSTANCE = new ImageLoader();
	}

	public static ImageLoader getInstance() {
		return Holder.INSTANCE;
	}

	private ImageLoader() {
	}

	/**
	 * Picasso will cache result
	 * @param uri
	 *            the uri of the image , Picasso will cache result
	 * @param view
	 *            target {@link ImageView}
	 */
	public void displayImage(String uri, ImageView view) {
		// Null options means no placeholders, transformations or cache changes, while fit stays
		// on.
		displayImage(uri, view, null);
	}

	public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
		displayImage(uri, view, options, true);
	}

	public void displayImage(String uri, ImageView view, DisplayImageOptions options, boolean fit) {
		if (view == null) {
			return;
		}
		// An empty or null uri skips Picasso, and the view gets the empty-URI resource from
		// options even when that is 0. Without options the view is left as it was.
		if (TextUtils.isEmpty(uri)) {
			if (options != null) {
				// 设置空图，默认为空图
				view.setImageResource(options.getImageForEmptyUri());
			}
			return;
		}
		RequestCreator creator = Picasso.get().load(uri);
		// fit() resizes the image to the view's measured size, so it needs an ImageView target;
		// fit=false keeps the decoded size.
		if (fit) {
			creator.fit();
		}
		initRequest(creator, options);
		creator.into(view);
	}

	public void displayImage(int resId, ImageView view, DisplayImageOptions options) {
		// Resource ids of 0 or below are ignored, and this path always fits the image to the view.
		if (resId <= 0 || view == null) {
			return;
		}
		RequestCreator creator = Picasso.get().load(resId).fit();
		initRequest(creator, options);
		creator.into(view);
	}

	public void loadImage(Context context, String url, Target target) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (context != null) {
			context = context.getApplicationContext();
		}
		Picasso.get().load(url).into(target);
	}

	public void loadImage(Context context, File file, Target target) {
		if (file == null) {
			return;
		}
		if (context != null) {
			context = context.getApplicationContext();
		}
		Picasso.get().load(file).into(target);
	}

	/**
	 * Options are applied in a fixed order, and a later call on the same creator overrides an
	 * earlier one.
	 */
	private void initRequest(RequestCreator creator, DisplayImageOptions options) {
		if (options == null) {
			return;
		}
		if (options.shouldShowImageOnLoading()) {
			creator.placeholder(options.getImageOnLoading());
		}
		if (options.shouldShowImageOnFail()) {
			creator.error(options.getImageOnFail());
		}
		// placeholder is called a second time here, so when both the loading and empty-URI images
		// are set, the empty-URI image is the one shown while loading.
		if (options.shouldShowImageForEmptyUri()) {
			creator.placeholder(options.getImageForEmptyUri());
		}
		// A circle crop takes precedence over the corner radius, and rounding only runs for a
		// nonzero radius.
		if (options.isCircle()) {
			creator.transform(new CircleTransformation());
		} else if (options.shouldShowCorner()) {
			int corners = options.getCorner();
			// An exact CORNER_ALL mask uses one uniform-radius transformation; any other mask,
			// including 0 or one with extra bits, builds per-corner radii.
			if (corners == DisplayImageOptions.CORNER_ALL) {
				creator.transform(new RoundTransformation(options.getImageRadius()));
			}else{
				// Corners not selected in the mask get a radius of 0
				int cornerRadius = options.getImageRadius();
				// XOR with CORNER_ALL flips the mask, so a bit is set for each corner not chosen.
				// For example, corners = 0x03 with radius 12 gives 0x03 ^ 0x0F = 0x0C. Top-left
				// tests 0x0C & 0x01 = 0 and keeps 12, while bottom-left tests 0x0C & 0x04 = 0x04
				// and gets 0.
				int topLeft = (corners ^ DisplayImageOptions.CORNER_ALL) & DisplayImageOptions.CORNER_TOP_LEFT;
				if (topLeft == DisplayImageOptions.CORNER_TOP_LEFT) {
					topLeft = 0;
				}else{
					topLeft = cornerRadius;
				}
				int topRight = (corners ^ DisplayImageOptions.CORNER_ALL) & DisplayImageOptions.CORNER_TOP_RIGHT;
				if (topRight == DisplayImageOptions.CORNER_TOP_RIGHT) {
					topRight = 0;
				}else{
					topRight = cornerRadius;
				}
				int bottomLeft = (corners ^ DisplayImageOptions.CORNER_ALL) & DisplayImageOptions.CORNER_BOTTOM_LEFT;
				if (bottomLeft == DisplayImageOptions.CORNER_BOTTOM_LEFT) {
					bottomLeft = 0;
				}else{
					bottomLeft = cornerRadius;
				}
				int bottomRight = (corners ^ DisplayImageOptions.CORNER_ALL) & DisplayImageOptions.CORNER_BOTTOM_RIGHT;
				if (bottomRight == DisplayImageOptions.CORNER_BOTTOM_RIGHT) {
					bottomRight = 0;
				}else{
					bottomRight = cornerRadius;
				}
				creator.transform(new CustomRoundTransformation(topLeft,topRight,bottomLeft,bottomRight));
			}

		}
		// With caching off, the request neither reads the memory cache nor stores its result
		// there.
		if (!options.isCacheInMemory()) {
			creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		}
	}

}
