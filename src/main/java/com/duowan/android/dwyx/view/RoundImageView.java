/*
 * Shows an image with rounded corners, an optional oval shape and a border by wrapping each
 * incoming image (drawable, bitmap, resource or URI) in a RoundedDrawable and pushing the view's
 * shape settings into it. The constructor reads the styled attributes. Each setter stores its
 * value and calls refreshDrawable, which reapplies every setting to the current image, and
 * updateBackground, which does the same for the background but only when borderOverlay is set.
 * Scale types other than MATRIX are handed to the parent as FIT_XY, while the requested type is
 * kept here and given to the wrapped drawable.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.duowan.webapp.ResourceIds;
import com.makeramen.RoundedDrawable;

/**
 * 普通的圆角图片
 */
public class RoundImageView extends ImageView {
    public static final String TAG = "RoundImageView";

    public static final float DEFAULT_CORNER_RADIUS = 0f;
    public static final float DEFAULT_BORDER_WIDTH = 0f;
    public static final TileMode DEFAULT_TILE_MODE = TileMode.CLAMP;
    /**
     * Position gives the meaning of the scale-type attribute value: 0 gives MATRIX and 6 gives
     * CENTER_CROP. A value above 7 would throw ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };
    // 圆角px
    private float cornerRadius = DEFAULT_CORNER_RADIUS;
    // 边框线粗细
    private float borderWidth = DEFAULT_BORDER_WIDTH;
    // 边框线颜色
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;
    /**
     * When true, the background is also wrapped and given the same shape and border settings; when
     * false, the background is passed to the parent untouched.
     */
    private boolean borderOverlay = false;

    /**
     * Id set through setImageResource. It becomes 0 once another image source is used or loading
     * fails, and it lets setImageResource skip reloading the same id.
     */
    private int imageResource;
    /**
     * The wrapped image that the settings are applied to, also handed to the parent as its
     * drawable.
     */
    private Drawable drawable;
    /**
     * The last background given to setBackgroundDrawable, replaced by its RoundedDrawable wrapper
     * when borderOverlay is on.
     */
    private Drawable backgroundDrawable;

    /**
     * The scale type the caller asked for; the parent may hold FIT_XY instead (see setScaleType).
     */
    private ScaleType scaleType;

    /**
     * Returned by getInt when a tile-mode attribute is absent; it lies outside the 0..2 range used
     * by toTileMode.
     */
    private static final int UNDEFINED_TILE_MODE = -2;
    private static final int TILE_CLAMP_INDEX = 0;
    private static final int TILE_REPEAT_INDEX = 1;
    private static final int TILE_MIRROR_INDEX = 2;

    private TileMode tileModeX = DEFAULT_TILE_MODE;
    private TileMode tileModeY = DEFAULT_TILE_MODE;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index below: 0 scale type, 1 corner radius, 2 border width, 3
        // border color, 4 border overlay, 5 oval, 6 tile mode for both axes, and 7 and 8 the
        // per-axis tile modes.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.RoundImageView, defStyle, 0);

        // -1 marks a missing attribute, so FIT_CENTER becomes the default.
        int index = array.getInt(0, -1);
        if (index >= 0) {
            setScaleType(SCALE_TYPES[index]);
        } else {
            // default scaletype to FIT_CENTER
            setScaleType(ScaleType.FIT_CENTER);
        }

        // A missing dimension comes back as -1 and is reset to the default of 0 below.
        cornerRadius = array.getDimensionPixelSize(1, -1);
        borderWidth = array.getDimensionPixelSize(2, -1);

        // don't allow negative values for radius and border
        if (cornerRadius < 0) {
            cornerRadius = DEFAULT_CORNER_RADIUS;
        }
        if (borderWidth < 0) {
            borderWidth = DEFAULT_BORDER_WIDTH;
        }

        borderColors = array.getColorStateList(3);
        if (borderColors == null) {
            borderColors = ColorStateList.valueOf(Color.BLACK);
        }

        borderOverlay = array.getBoolean(4, false);
        oval = array.getBoolean(5, false);

        // The shared tile mode is applied first so attributes 7 and 8 can override one axis. For
        // example, tile mode 1 with tile mode Y 2 gives REPEAT on X and MIRROR on Y.
        final int tileMode = array.getInt(6, UNDEFINED_TILE_MODE);
        if (tileMode != UNDEFINED_TILE_MODE) {
            setTileModeX(toTileMode(tileMode));
            setTileModeY(toTileMode(tileMode));
        }

        final int tileModeX = array.getInt(7, UNDEFINED_TILE_MODE);
        if (tileModeX != UNDEFINED_TILE_MODE) {
            setTileModeX(toTileMode(tileModeX));
        }

        final int tileModeY = array.getInt(8, UNDEFINED_TILE_MODE);
        if (tileModeY != UNDEFINED_TILE_MODE) {
            setTileModeY(toTileMode(tileModeY));
        }

        // Applies the final attribute values to any image already held, and wraps the background
        // when borderOverlay is on.
        refreshDrawable();
        updateBackground(true);

        array.recycle();
    }

    /**
     * Maps 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value returns null.
     */
    private static TileMode toTileMode(int value) {
        TileMode tileMode = null;

        switch (value) {
            case TILE_CLAMP_INDEX:
                tileMode = TileMode.CLAMP;
                break;
            case TILE_REPEAT_INDEX:
                tileMode = TileMode.REPEAT;
                break;
            case TILE_MIRROR_INDEX:
                tileMode = TileMode.MIRROR;
                break;
        }

        return tileMode;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw after the view's drawable state changes, such as pressed or focused,
        // which is when a multi-state borderColors list may give a different color.
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        // Returns the requested type, not the one held by the parent.
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Checked only when assertions are enabled; otherwise a null argument reaches the switch
        // and throws NullPointerException.
        assert scaleType != null;

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // Every type except MATRIX is given to the parent as FIT_XY, so the parent stretches
            // the drawable to the view bounds; applyDrawable passes the real type to the
            // RoundedDrawable.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            refreshDrawable();
            updateBackground(false);
            invalidate();

        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing the id lets a later setImageResource with the previous id load again.
        imageResource = 0;
        // The wrapper must be configured by refreshDrawable before the parent receives it.
        this.drawable = RoundedDrawable.fromDrawable(drawable);
        refreshDrawable();
        super.setImageDrawable(this.drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        imageResource = 0;
        this.drawable = RoundedDrawable.fromBitmap(bm);
        refreshDrawable();
        super.setImageDrawable(this.drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Repeated calls with the current id do nothing.
        if (imageResource != resId) {
            imageResource = resId;
            drawable = loadDrawable();
            refreshDrawable();
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // The parent loads the URI first, and the result is then re-wrapped and configured through
        // setImageDrawable.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    /**
     * Returns null when resources are unavailable. Otherwise it passes the loaded drawable, or
     * null after a failed load, through RoundedDrawable.fromDrawable.
     */
    private Drawable loadDrawable() {
        Drawable d = null;

        Resources r = getResources();
        if (r != null) {
            if (imageResource != 0) {
                try {
                    d = r.getDrawable(imageResource);
                } catch (Exception e) {
                    Log.w(TAG, "Unable to find resource: " + imageResource, e);
                    // Don't try again.
                    imageResource = 0;
                }
            }
            d = RoundedDrawable.fromDrawable(d);
        }

        return d;
    }

    @Override
    public void setBackground(Drawable background) {
        // Routes through the overridden setBackgroundDrawable so both entry points wrap and
        // configure the background.
        setBackgroundDrawable(background);
    }

    private void refreshDrawable() {
        applyDrawable(drawable);
    }

    /**
     * With isInit true, backgroundDrawable is re-wrapped before being configured; this is used
     * when the background or borderOverlay changes. Setters pass false to reconfigure the existing
     * wrapper only. Nothing happens while borderOverlay is false.
     */
    private void updateBackground(boolean isInit) {
        if (borderOverlay) {
            if (isInit) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }
            applyDrawable(backgroundDrawable);
        }
    }

    /**
     * Recurses into each layer of a LayerDrawable so nested RoundedDrawables get the same
     * settings; other drawable types and null are left unchanged.
     */
    private void applyDrawable(Drawable d) {
        if (d != null) {
            if (d instanceof RoundedDrawable) {
                ((RoundedDrawable) d).setScaleType(scaleType)
                        .setCornerRadius(cornerRadius)
                        .setBorderWidth(borderWidth)
                        .setBorderColor(borderColors)
                        .setOval(oval)
                        .setTileModeX(tileModeX)
                        .setTileModeY(tileModeY);
            } else if (d instanceof LayerDrawable) {
                // loop through layers and apply the settings to each
                LayerDrawable ld = ((LayerDrawable) d);
                int layers = ld.getNumberOfLayers();
                for (int i = 0; i < layers; i++) {
                    applyDrawable(ld.getDrawable(i));
                }
            }
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        updateBackground(true);
        // The parent receives the wrapped background when borderOverlay is on, or the original
        // otherwise.
        super.setBackgroundDrawable(backgroundDrawable);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Takes a dimension resource id. Because of overloading, an int literal such as 8 lands here
     * rather than in the float version, so write 8f for pixels.
     */
    public void setCornerRadius(int resId) {
        setCornerRadius(getResources().getDimension(resId));
    }

    public void setCornerRadius(float cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            refreshDrawable();
            updateBackground(false);
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int resId) {
        setBorderWidth(getResources().getDimension(resId));
    }

    public void setBorderWidth(float borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            refreshDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public void setBorderColor(int borderColor) {
        setBorderColor(ColorStateList.valueOf(borderColor));
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public void setBorderColor(ColorStateList borderColors) {
        // A null argument never equals the current list, so it falls through and is replaced with
        // black.
        if (this.borderColors.equals(borderColors) == false) {
            this.borderColors = (borderColors == null ? ColorStateList.valueOf(Color.BLACK) : borderColors);
            refreshDrawable();
            updateBackground(false);
            // A color change cannot be seen with no border, so the redraw is skipped.
            if (borderWidth > 0) {
                invalidate();
            }
        }
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        // Unlike the other setters there is no equality check, so every call reconfigures and
        // redraws.
        this.oval = oval;
        refreshDrawable();
        updateBackground(false);
        invalidate();
    }

    public TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(TileMode tileModeX) {
        if (this.tileModeX != tileModeX) {
            this.tileModeX = tileModeX;
            refreshDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    public TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(TileMode tileModeY) {
        if (this.tileModeY != tileModeY) {
            this.tileModeY = tileModeY;
            refreshDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (this.borderOverlay != borderOverlay) {
            this.borderOverlay = borderOverlay;
            // Passing true wraps and configures the stored background; turning overlay off only
            // stops further background updates.
            updateBackground(true);
            invalidate();
        }
    }
}
