package helpers

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Utility helper for creating layer-drawable, that combines a base drawable (e.g., a background circle)
 * with a border drawable. The resulting `LayerDrawable` can be used as the icon for views to display a
 * consistent background with a border around the currency icon.
 */
object CurrencyIconBaseLayerHelper {

    /**
     * Creates a `LayerDrawable` that combines an image drawable with a border drawable.
     *
     * This method generates a `LayerDrawable` where the `imageDrawable` is displayed as the bottom layer,
     * and the `borderDrawable` is drawn on top of it.
     *
     * @param imageDrawable The drawable representing the main content (e.g., the currency flag).
     * @param borderDrawable The drawable used as a border, providing a consistent outline.
     * @return A `LayerDrawable` combining the `imageDrawable` and `borderDrawable`, suitable for use
     *         as the icon in list items or UI components.
     */
    fun createLayerDrawableWithBorder(imageDrawable: Drawable, borderDrawable: Drawable): LayerDrawable {
        // Array order is draw order. Index 0 is drawn first, so the border sits over the image;
        // swapping them would hide the image under the border. Both layers fill the full bounds
        // because no insets are set.
        val layers = arrayOf(imageDrawable, borderDrawable)
        return LayerDrawable(layers)
    }
}
