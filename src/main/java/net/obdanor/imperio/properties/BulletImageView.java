/*
 * A small image view that shows the blue bullet drawable as an 8dp square with a 5dp margin on
 * each side, set up entirely in its constructor.
 */
package net.obdanor.imperio.properties;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.obdanor.imperio.R;

public class BulletImageView extends ImageView {

    public BulletImageView(Context context) {
        super(context);

        // dp values are turned into pixels for the current screen; at density 2.0 both sides are
        // 16px, and the int cast truncates any fraction.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                        getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                        getResources().getDisplayMetrics()));

        // At density 2.0 this is 10px. The params are LinearLayout.LayoutParams, so these margins
        // take effect when the bullet sits in a LinearLayout.
        final int margins = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources()
                        .getDisplayMetrics());
        params.topMargin = margins;
        params.bottomMargin = margins;
        params.leftMargin = margins;
        params.rightMargin = margins;
        this.setLayoutParams(params);
        this.setBackgroundResource(R.drawable.blue_bullet);
    }

}
