package net.obdanor.imperio;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and start helper: packs the sample expansion content (src/test/resources/assets) into the
 * app's obb folder, where Google Play puts it, as a zip of exactly the size the app checks.
 */
public final class ExpansionFile {

	/**
	 * The main file must be exactly this long; one byte less and it counts as missing (see
	 * aFileOfAnotherSizeCountsAsMissing).
	 */
	public static final long SIZE = 222572915L;

	/** Writes main.55.net.obdanor.imperio.obb and makes the app open it afresh. */
	public static File install(Context context) throws Exception {
		// Google Play names expansion files main.<version>.<package>.obb.
		return write(context, "main.55." + context.getPackageName() + ".obb", SIZE, zip(Paths.get("src/test/resources")));
	}

	/** A zip of every file under root/assets, named by its path below root. */
	static byte[] zip(Path root) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(root.resolve("assets"))) {
			// Sorted so the entries come in the same order on every run.
			List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			for (Path file : files) {
				// Entry names use '/' on every platform, for example assets/data_en.json.
				zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * Writes the zip at the end of a file of the given size; the bytes before it stay zeros (a
	 * sparse file), which zip readers pass over.
	 */
	static File write(Context context, String name, long size, byte[] zip) throws Exception {
		// A null obb folder means external storage is not set up yet, so it is mounted here first.
		if (context.getObbDir() == null) {
			// The device's shared storage, where Google Play puts expansion files.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowEnvironment.addExternalDir("sdcard");
			ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		}
		File file = new File(context.getObbDir(), name);
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength makes the file full size without writing each byte. The zip then goes at
			// the very end, where readers look for its directory. For example, a 1000-byte zip
			// starts at 222571915.
			out.setLength(size);
			out.seek(size - zip.length);
			out.write(zip);
		}
		// Without this, a zip opened by an earlier test would still be read.
		forget();
		return file;
	}

	/** Drops the expansion file that GetExpansionassets keeps open, as a new process would. */
	static void forget() throws Exception {
		Field zipFile = GetExpansionassets.class.getDeclaredField("zipFile");
		zipFile.setAccessible(true);
		zipFile.set(null, null);
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds of 20 ms looper time plus 10 ms real sleep, about three seconds. It
		// returns silently if the condition never holds, so callers assert afterwards.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}
}
