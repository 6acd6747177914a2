/*
 * Holds display settings for one image request: placeholder resources for loading, an empty URI
 * and failure, memory caching, a corner radius with a corner bitmask, and a circle flag. Values
 * are set on the nested Builder and copied once into the private constructor, with no setters
 * afterwards. newBuilder copies them back into a fresh Builder, so a variant can be made without
 * changing the original.
 */
package com.gardenor.basiclib.imageloader;

/**
 * ConfigurationManager for displaying Image Options.<br/>
 */
public final class DisplayImageOptions {

    /**
     * Corner flags are OR-ed into a mask; for example CORNER_TOP_LEFT | CORNER_TOP_RIGHT = 0x03
     * selects only the top edge, and CORNER_ALL sets all four bits.
     */
    public static final int CORNER_ALL = 0x0F; //0000 1111
    public static final int CORNER_TOP_LEFT = 0x01; //0000 0001
    public static final int CORNER_TOP_RIGHT = 0x02; //0000 0010
    public static final int CORNER_BOTTOM_LEFT = 0x04; //0000 0100
    public static final int CORNER_BOTTOM_RIGHT = 0x08; //0000 1000
    /**
     * Drawable resource ids, where 0 means none; the shouldShow checks below test for that 0.
     */
    private final  int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final  int imageResOnFail;
    private final boolean cacheInMemory;
    /**
     * A radius of 0 turns rounding off, whatever the corner mask holds.
     */
    private int     radius     = 0;
    private int   corner     = CORNER_ALL;
    private boolean circle     = false;

    public static class Builder {
        private int imageResOnLoading = 0;
        private int imageResForEmptyUri = 0;
        private int imageResOnFail = 0;

        /**
         * Defaults are no placeholder images, memory caching on, no rounding, all corners selected
         * and no circle crop.
         */
        private boolean cacheInMemory = true;
        private int     radius     = 0;
        private int     corner     = CORNER_ALL;
        private boolean circle     = false;

        /** Stub image will be displayed in the ImageView while loading.<br /> Default value - 0 (none) */
        public Builder showImageOnLoading(int imageRes) {
            this.imageResOnLoading = imageRes;
            return this;

        }

        /**
         * Resource shown when the URI is empty; leaving it at 0 means no image is set for that
         * case.
         */
        public Builder showImageForEmptyUri(int imageRes) {
            this.imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            this.imageResOnFail = imageRes;
            return this;
        }

        public Builder circle(boolean circle) {
            this.circle=circle;
            return this;
        }
        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /**
         * Any nonzero value, negative included, makes shouldShowCorner true; the value reaches the
         * rounding transformations unchanged.
         */
        public Builder showCornerRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Expects an OR of the CORNER_ flags; the mask only matters when the radius is nonzero and
         * circle is off.
         */
        public Builder corner(int corner) {
            this.corner = corner;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }

    /**
     * Returns options with every Builder default.
     */
    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    private DisplayImageOptions(Builder builder) {

        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;

        cacheInMemory = builder.cacheInMemory;
        radius = builder.radius;
        corner = builder.corner;
        circle = builder.circle;
    }

    public int getCorner() {
        return corner;
    }

    public int getImageForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageOnFail() {
        return imageResOnFail;
    }

    public int getImageOnLoading() {
        return imageResOnLoading;
    }

    public int getImageRadius() {
        return radius;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    /**
     * Returns <b>true</b> - if rounded corners should be applied.
     */
    public boolean shouldShowCorner() {
        // Only the radius is checked, so a corner mask of 0 with a nonzero radius still reports
        // true, and the loader then uses a radius of 0 for all four corners.
        return radius != 0;
    }

    /**
     * Returns <b>true</b> - if an image is set for an empty Uri.
     */
    public boolean shouldShowImageForEmptyUri() {
        return imageResForEmptyUri != 0;
    }

    /**
     * Returns <b>true</b> - if an image is set to be displayed when loading fails.
     */
    public boolean shouldShowImageOnFail() {
        return imageResOnFail != 0;
    }

    /**
     * Returns <b>true</b> - if an image is set to be displayed while loading.
     */
    public boolean shouldShowImageOnLoading() {
        return imageResOnLoading != 0;
    }

    public boolean isCircle() {
        return circle;
    }


    /**
     * Starts a Builder preloaded with every value of this object, so callers set only what differs
     * and this instance is left unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();

        builder.imageResOnLoading = imageResOnLoading;
        builder.imageResForEmptyUri = imageResForEmptyUri;
        builder.imageResOnFail = imageResOnFail;
        builder.cacheInMemory = cacheInMemory;
        builder.radius = radius;
        builder.corner = corner;
        builder.circle = circle;
        return builder;
    }
}
