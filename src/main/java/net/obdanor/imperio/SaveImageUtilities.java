package net.obdanor.imperio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture that an image view shows into the device's public Pictures folder.
 */
public class SaveImageUtilities {

	/**
	 * Writes the view's bitmap as "filename.jpg" and tells the user in a toast.
	 */
	public static void saveImage(Activity activity, String filename, ImageView imageView) {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// mkdirs returns false when the folder already exists; if it really is missing, opening
		// the file below fails with an IOException.
		pictures.mkdirs();
		// The view must hold a BitmapDrawable; any other drawable makes this cast throw.
		Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		try {
			FileOutputStream out = new FileOutputStream(new File(pictures, filename + ".jpg"));
			try {
				// JPEG at quality 90 of 100; an existing file with the same name is overwritten.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			// Reached only when the file was written and closed without error.
			Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
