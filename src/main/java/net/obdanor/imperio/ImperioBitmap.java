package net.obdanor.imperio;

import android.graphics.BitmapFactory;

public class ImperioBitmap
{
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The result is always a power of two and at least 1.
        int inSampleSize = 1;

        System.out.println("Original width:"+width);
        System.out.println("Original height:"+height);

        // Only the longer side decides the factor. Example: 4000x3000 with a requested height of
        // 500 gives a halved height of 2000; the loop stops at 8, since 2000/8 = 250 is below 500.
        if (height > width)
        {
            final int halfHeight = height / 2;
            // Double inSampleSize while the halved height still reaches the requested height.
            while ((halfHeight / inSampleSize) >= reqHeight)
            {
                inSampleSize *= 2;
            }
        }
        else
        {
            final int halfWidth = width / 2;
            // Double inSampleSize while the halved width still reaches the requested width.
            while ((halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }


        return inSampleSize;
    }
}
