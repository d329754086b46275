package net.obdanor.imperio.imagezoom.graphics;

import android.graphics.Bitmap;

/**
 * This is an interface that is implemented by Drawable instances ( BitmapDrawable and other
 * wrapping drawables ). It provides access to the underlying bitmap so it can be
 * disposed when not needed.
 */
public interface IBitmapDrawable {
	/**
	 * Returns the underlying bitmap instance
	 * @return The bitmap instance
	 */
	public Bitmap getBitmap();
}
