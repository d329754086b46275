/*
 * Integration tests for the News section against a live Parse Server. Before each test the
 * NewsItem class is emptied through the REST API and refilled with four items, three in English
 * and one in Russian, all sharing one uploaded photo. The first test checks that the list shows
 * only the device language's items, newest first, with times in UTC, and that tapping a row opens
 * NewsContentActivity with that item's fields. The second test checks two failures: a query
 * cancelled through its progress dialog, and a server that refuses the query.
 */
package net.obdanor.imperio;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.obdanor.imperio.news.NewsContentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News from the Parse Server that server/start.sh runs on this machine; the items are seeded here
 * with the master key.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Base address of the server's REST API; every path given to call is relative to it.
	 */
	private static final String SERVER = "http://localhost:1337/parse/";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The JVM's zone, saved so restore can undo the switch to UTC made in seed.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/**
	 * Sends one REST request with the application id and master key headers; the master key lets
	 * the test delete objects and change class permissions whatever those permissions are. A body
	 * and its content type are sent only when a body is given. An error status makes
	 * getInputStream throw, so a failing setup step fails the test.
	 */
	private static JsonElement call(String method, String path, String type, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Parse-Application-Id", "imperio-app-id");
		connection.setRequestProperty("X-Parse-Master-Key", "imperio-master-key");
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", type);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		try (InputStream in = connection.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Builds the JSON by concatenation, so titles must not contain quotes or backslashes. newsDate
	 * goes as a Parse Date, and photo as a File that points at the uploaded file by name.
	 */
	private static void item(String title, String language, String date, String photo) throws Exception {
		String json = "{\"title\":\"" + title + "\",\"content\":\"All about " + title + ".\",\"language\":\"" + language
				+ "\",\"newsDate\":{\"__type\":\"Date\",\"iso\":\"" + date + "\"},\"photo\":{\"__type\":\"File\",\"name\":\"" + photo + "\"}}";
		call("POST", "classes/NewsItem", "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void seed() throws Exception {
		// With UTC as the default zone, the shown times equal the ISO times, so 14:07Z displays as
		// 14:07.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// One query returns at most 1000 objects, which is enough to clear what earlier runs left
		// behind.
		for (JsonElement old : call("GET", "classes/NewsItem?limit=1000", null, null).getAsJsonObject().getAsJsonArray("results")) {
			call("DELETE", "classes/NewsItem/" + old.getAsJsonObject().get("objectId").getAsString(), null, null);
		}
		byte[] png = Files.readAllBytes(Paths.get("src/test/resources/assets/Imperio Properties/Villa Elis/VillaElisLogo2x.png"));
		// The server returns its own name for the uploaded file, and every item refers to that
		// name.
		String photo = call("POST", "files/photo.png", "image/png", png).getAsJsonObject().get("name").getAsString();
		item("Marina opens", "EN", "2016-03-05T14:07:00.000Z", photo);
		item("Villa Elis launched", "EN", "2016-05-01T09:30:00.000Z", photo);
		item("Открытие марины", "RU", "2016-06-01T10:00:00.000Z", photo);
		// The oldest English item is added last, so the expected order has to come from sorting by
		// date and not from insertion order.
		item("New offices", "EN", "2015-12-10T18:00:00.000Z", photo);
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Switches to News directly through selectSection instead of the drawer; idling runs the
	 * transaction so the view exists.
	 */
	private MainActivity openNews() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectSection(MainActivity.NEWS);
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	@Test
	public void newsListsTheDeviceLanguageNewestFirstAndOpensAnItem() throws Exception {
		ListView list = openNews().findViewById(R.id.newsListView);
		// The adapter is set only after the query returns, so the test waits for it.
		ExpansionFile.waitFor(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.txview_news)).getText() + " " + ((TextView) row.findViewById(R.id.txtview_date)).getText());
		}
		// The Russian item is left out and the rest are sorted by newsDate, newest first. The date
		// shows as day/month/year hour:minute with an unpadded month, so 2016-05-01T09:30Z becomes
		// 01/5/2016 09:30.
		assertEquals("[Villa Elis launched 01/5/2016 09:30, Marina opens 05/3/2016 14:07, New offices 10/12/2015 18:00]", rows.toString());

		// Row 1 is Marina opens, the second newest English item.
		list.getAdapter().getView(1, null, list).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
		assertEquals("Marina opens", ((TextView) content.findViewById(R.id.newsTitle_activity)).getText().toString());
		assertEquals("05/3/2016 14:07", ((TextView) content.findViewById(R.id.newsDate_activity)).getText().toString());
		assertEquals("All about Marina opens.", ((TextView) content.findViewById(R.id.news_content_activity)).getText().toString());
		// The url extra points into the server's files path, where the uploaded photo is served.
		assertTrue(open.getStringExtra("url").startsWith("http://localhost:1337/parse/files/"));
	}

	@Test
	public void aCancelledDownloadShowsAToastAndAFailedOneADialog() throws Exception {
		// Cancelled while the query is under way.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectSection(MainActivity.NEWS);
		// executePendingTransactions builds the section's view and its progress dialog without
		// running the rest of the looper, so the query is still under way when the dialog is
		// cancelled.
		main.getSupportFragmentManager().executePendingTransactions();
		ShadowDialog.getLatestDialog().cancel();
		ListView list = main.findViewById(R.id.newsListView);
		shadowOf(app.getMainLooper()).idle();
		assertEquals("Could Not Download News", ShadowToast.getTextOfLatestToast());
		// About three seconds give the query time to finish; the list must still have no adapter,
		// so a late result after a cancel is dropped.
		long end = System.currentTimeMillis() + 3000;
		ExpansionFile.waitFor(() -> System.currentTimeMillis() > end);
		assertNull(list.getAdapter());

		// Clients may not query the class: the query fails.
		String locked = "{\"classLevelPermissions\":{\"find\":{},\"get\":{},\"count\":{},\"create\":{},\"update\":{},\"delete\":{},\"addField\":{}}}";
		// Empty permission maps deny clients every operation on the class, while the master key
		// used by call still works.
		call("PUT", "schemas/NewsItem", "application/json", locked.getBytes(StandardCharsets.UTF_8));
		try {
			ListView failed = openNews().findViewById(R.id.newsListView);
			// The failure comes back asynchronously, so the test waits for the error dialog.
			ExpansionFile.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Could not download news", shadowOf(dialog).getMessage().toString());
			assertNull(failed.getAdapter());
		} finally {
			// The finally block restores public permissions, so a failed assertion does not leave
			// the class locked for later tests.
			String open = "{\"classLevelPermissions\":{\"find\":{\"*\":true},\"get\":{\"*\":true},\"count\":{\"*\":true},\"create\":{\"*\":true},\"update\":{\"*\":true},\"delete\":{\"*\":true},\"addField\":{\"*\":true}}}";
			call("PUT", "schemas/NewsItem", "application/json", open.getBytes(StandardCharsets.UTF_8));
		}
	}
}
