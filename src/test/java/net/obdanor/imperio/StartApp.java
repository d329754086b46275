package net.obdanor.imperio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example, run only when named (README): the host's part only. It puts the sample
 * expansion file where Google Play puts it, launches MainActivity and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ExpansionFile.install(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition never holds, so this waits as long as waitFor allows while pictures load
		// in the background.
		ExpansionFile.waitFor(() -> false);
		View window = activity.getWindow().getDecorView();
		// setup() has laid out the decor view; a zero width or height would make createBitmap
		// throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot.path", "target/screen.png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
