/*
 * Robolectric tests for three helpers: GetExpansionassets reading entries from the obb expansion
 * files, ImperioBitmap's choice of sample size, and the Cubic easing curves. The expansion tests
 * write their files through ExpansionFile, which also drops the cached zip, so every lookup reads
 * the files just written.
 */
package net.obdanor.imperio;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.obdanor.imperio.easing.Cubic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library calls: the expansion file, the bitmap sample size and the cubic easing. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionFileTest {

	/**
	 * Built but never created, since it only serves as a Context for the obb folder and the
	 * package name.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	/**
	 * Closes the entry stream once it has been read, so no entry is left open between lookups.
	 */
	private static String read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void entriesAreReadFromTheMainFileAndMissingOnesGiveNull() throws Exception {
		ExpansionFile.install(activity);
		assertTrue(GetExpansionassets.expansionFilesDelivered(activity));
		assertTrue(read(GetExpansionassets.getInputStreamFromZip(activity, "assets/data_en.json")).contains("\"Premier Residences\""));
		// An entry that is absent from the zip gives null rather than an exception.
		assertNull(GetExpansionassets.getInputStreamFromZip(activity, "assets/data_fr.json"));
	}

	@Test
	public void aFileOfAnotherSizeCountsAsMissing() throws Exception {
		// The file is one byte short of SIZE, so the delivered check fails and no entry is served
		// at all; the exact size is part of what makes the file count as present.
		ExpansionFile.write(activity, "main.55.net.obdanor.imperio.obb", ExpansionFile.SIZE - 1, ExpansionFile.zip(java.nio.file.Paths.get("src/test/resources")));
		assertFalse(GetExpansionassets.expansionFilesDelivered(activity));
		assertNull(GetExpansionassets.getInputStreamFromZip(activity, "assets/data_en.json"));
	}

	@Test
	public void thePatchFileAddsEntriesAndWinsOverTheMainFile() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/data_en.json"));
			zip.write("{\"version\":56}".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("assets/news.txt"));
			zip.write("patched".getBytes(StandardCharsets.UTF_8));
		}
		// The patch is written at exactly its own size, then install writes the main file, so both
		// files are on disk when entries are looked up.
		File patch = ExpansionFile.write(activity, "patch.1.net.obdanor.imperio.obb", bytes.size(), bytes.toByteArray());
		try {
			ExpansionFile.install(activity);
			assertEquals("patched", read(GetExpansionassets.getInputStreamFromZip(activity, "assets/news.txt")));
			assertEquals("{\"version\":56}", read(GetExpansionassets.getInputStreamFromZip(activity, "assets/data_en.json")));
			// An entry found only in the main file is still served alongside the patch's entries.
			assertTrue(read(GetExpansionassets.getInputStreamFromZip(activity, "assets/data_ru.json")).contains("Строится"));
		} finally {
			patch.delete();
			ExpansionFile.forget();
		}
	}

	@Test
	public void sampleSizeHalvesTheLongerSideUntilItFits() {
		BitmapFactory.Options portrait = new BitmapFactory.Options();
		portrait.outWidth = 3000;
		portrait.outHeight = 4000;
		// A 3000x4000 portrait against a 1000x500 request needs 8, but the same image as a
		// 4000x3000 landscape needs only 4, so the result depends on orientation as well as size;
		// a request at full size gives 1.
		assertEquals(8, ImperioBitmap.calculateInSampleSize(portrait, 1000, 500));
		BitmapFactory.Options landscape = new BitmapFactory.Options();
		landscape.outWidth = 4000;
		landscape.outHeight = 3000;
		assertEquals(4, ImperioBitmap.calculateInSampleSize(landscape, 1000, 500));
		assertEquals(1, ImperioBitmap.calculateInSampleSize(landscape, 4000, 3000));
	}

	@Test
	public void cubicEasingRunsFromTheStartToTheEndValue() {
		Cubic cubic = new Cubic();
		// Arguments read as time, start 10, change 5, duration 2. At t=1 easeIn gives 10 + 5·0.5³
		// = 10.625, easeOut gives 10 + 5·(1 − 0.5³) = 14.375, and easeInOut reaches the halfway
		// value 12.5; at t = duration it reaches the end value 15.
		assertEquals(10, cubic.easeIn(0, 10, 5, 2), 1e-9);
		assertEquals(10.625, cubic.easeIn(1, 10, 5, 2), 1e-9);
		assertEquals(14.375, cubic.easeOut(1, 10, 5, 2), 1e-9);
		assertEquals(12.5, cubic.easeInOut(1, 10, 5, 2), 1e-9);
		assertEquals(15, cubic.easeInOut(2, 10, 5, 2), 1e-9);
	}
}
