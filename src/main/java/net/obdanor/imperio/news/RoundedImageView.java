package net.obdanor.imperio.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The news rows' image view: draws its picture with rounded corners.
 */
public class RoundedImageView extends ImageView {

	private final Path clip = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is a tenth of the shorter side.
		float radius = Math.min(getWidth(), getHeight()) / 10f;
		// The path is reused on every draw, so it is reset first; otherwise the rects of earlier
		// sizes would add up.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// Clipping before super.onDraw rounds the picture itself.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
