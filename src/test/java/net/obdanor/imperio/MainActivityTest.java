/*
 * Robolectric tests that drive MainActivity through its drawer and check what each section shows.
 * They cover the drawer rows and section switching, the home pager's bullets and caption, and the
 * gallery's two linked pagers with the single-picture view and saving. They also cover the
 * language chosen for the programme pages and the download request made when the expansion file is
 * missing. Before each test, setUp installs the sample expansion file and then builds the
 * activity, so sections that read that file find their content.
 */
package net.obdanor.imperio;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		ExpansionFile.install(app);
		// setup() runs the activity through create, start and resume, so Home is already showing
		// when a test begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks a drawer row the way a user would, reaching selectSection through the list's
	 * listener. Idling the main looper runs the committed transaction before the caller looks up
	 * the new views.
	 */
	private void open(int section) {
		ListView drawer = activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(section, null, drawer), section, section);
		shadowOf(activity.getMainLooper()).idle();
	}

	/**
	 * Gives the resource a view's background was created from, so bullet colours can be compared
	 * as resource ids.
	 */
	private static int resourceOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void drawerListsTheSectionsAndSwitchesToTheTappedOne() {
		ListView drawer = activity.findViewById(R.id.left_drawer);
		assertEquals(7, drawer.getAdapter().getCount());
		View row = drawer.getAdapter().getView(3, null, drawer);
		assertEquals("News", ((TextView) row.findViewById(R.id.drawerTextView)).getText().toString());
		assertEquals(R.drawable.ic_drawer_news, shadowOf(((ImageView) row.findViewById(R.id.drawer_icon)).getDrawable()).getCreatedFromResId());
		// On a fresh start Home is shown without any tap.
		assertTrue(activity.findViewById(R.id.home_property_name) != null);

		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(drawer);
		open(MainActivity.ABOUT_US);
		// Home's views are gone because the transaction replaced its fragment.
		assertNull(activity.findViewById(R.id.home_property_name));
		assertEquals(activity.getString(R.string.about_us), ((TextView) activity.findViewById(R.id.about_us_txtview)).getText().toString());
		// selectSection closes the drawer after switching sections.
		assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
		assertEquals("About us", activity.getTitle().toString());
	}

	@Test
	public void homePagerMovesTheBlackBulletAndTheCaption() throws Exception {
		ViewPager pager = activity.findViewById(R.id.pager);
		LinearLayout bullets = activity.findViewById(R.id.bullets_layout);
		TextView caption = activity.findViewById(R.id.home_property_name);
		assertEquals(10, bullets.getChildCount());
		assertEquals(R.drawable.black_bullet, resourceOf(bullets.getChildAt(0)));
		assertEquals("Premier Residences", caption.getText().toString());

		// Selecting page 3 moves the black bullet to the fourth dot, turns the first dot back to
		// blue and changes the caption, all before setCurrentItem returns.
		pager.setCurrentItem(3);
		assertEquals("Primavera Springs", caption.getText().toString());
		assertEquals(R.drawable.black_bullet, resourceOf(bullets.getChildAt(3)));
		assertEquals(R.drawable.blue_bullet, resourceOf(bullets.getChildAt(0)));
		// Page pictures are decoded in the background, so the looper keeps running until one
		// arrives. waitFor gives up silently after about 300 rounds, so the assertion below is
		// what reports a timeout.
		ExpansionFile.waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.galler_picture)).getDrawable() != null);
		assertTrue(((ImageView) pager.getChildAt(0).findViewById(R.id.galler_picture)).getDrawable() != null);
	}

	@Test
	public void galleryPagersFollowEachOtherAndASinglePictureCanBeSaved() throws Exception {
		open(MainActivity.GALLERY);
		ViewPager big = activity.findViewById(R.id.gallery_pager_big);
		ViewPager strip = activity.findViewById(R.id.gallery_pager);
		// The first tap, on the right neighbour of the current thumbnail, selects it in both pagers.
		View next = strip.getChildAt(1).findViewById(R.id.small_gallery_icon);
		// The tap is placed at the thumbnail's centre in window coordinates and sent through the
		// activity, so it takes the full touch path down to the strip pager.
		int[] at = new int[2];
		next.getLocationInWindow(at);
		float x = at[0] + next.getWidth() / 2f, y = at[1] + next.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(1, strip.getCurrentItem());
		assertEquals(1, big.getCurrentItem());
		// The link works both ways: moving either pager moves the other to the same index.
		strip.setCurrentItem(5);
		assertEquals(5, big.getCurrentItem());
		big.setCurrentItem(2);
		assertEquals(2, strip.getCurrentItem());

		ImageView picture = picture(big, R.drawable.aa3_gallery);
		ExpansionFile.waitFor(() -> picture.getDrawable() != null);
		// A click on the big picture enters the single view, which hides the thumbnail strip.
		picture.performClick();
		assertEquals(View.GONE, strip.getVisibility());

		// In the single view a long press asks whether to save, and the positive button writes the
		// picture to the public Pictures folder.
		picture.performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.save_image), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Imperio2.jpg").length() > 0);

		// Back in the single view returns to the double view instead of finishing the activity.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertFalse(activity.isFinishing());
		// In the double view a long press offers nothing.
		assertFalse(picture.performLongClick());

		// Pictures still decoding when the user leaves the gallery are finished without it.
		List<Runnable> decoding = new ArrayList<Runnable>();
		// Queuing the decode tasks instead of running them keeps them pending while the gallery is
		// left for About us; running them afterwards must not throw once their views are gone.
		ShadowPausedAsyncTask.overrideExecutor(decoding::add);
		open(MainActivity.GALLERY);
		open(MainActivity.ABOUT_US);
		assertFalse(decoding.isEmpty());
		decoding.forEach(Runnable::run);
	}

	/** The big picture of the given drawable: the pages carry it as their image's tag. */
	private static ImageView picture(ViewPager pager, int drawable) {
		// Pages are matched by the drawable id stored as their image's tag, because the pager's
		// child order does not follow page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = pager.getChildAt(i).findViewById(R.id.gallery_image);
			if (image.getTag().equals(drawable)) {
				return image;
			}
		}
		throw new AssertionError("no page shows that picture");
	}

	@Test
	public void programmePagesFollowTheDeviceLanguage() {
		// Each pair is a device language and the suffix of the page expected for it; Greek has no
		// page of its own and falls back to English.
		String[][] cases = {{"ru", "ru"}, {"zh", "zh"}, {"el", "en"}, {"en", "en"}};
		for (String[] language : cases) {
			// Each open builds a new fragment, which picks its page from the default locale at
			// that moment; the activity is not re-created.
			Locale.setDefault(new Locale(language[0]));
			open(MainActivity.CITIZENS);
			assertEquals("file:///android_asset/citizenship_" + language[1] + ".html",
					shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
			open(MainActivity.PERMANENT);
			assertEquals("file:///android_asset/permanent_" + language[1] + ".html",
					shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
		}
		// Resets the default locale so later tests in the same JVM run in English.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void startWithoutTheExpansionFileAsksForItsDownload() throws Exception {
		// The expansion file is there: no download.
		assertNull(shadowOf(app).getNextStartedService());

		// Without the main file a newly built activity asks for the download.
		new File(app.getObbDir(), "main.55.net.obdanor.imperio.obb").delete();
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(ImperioDownloadService.class.getName(), download.getComponent().getClassName());

		// Google Play's licence check refuses: the service stops itself.
		ImperioDownloadService service = Robolectric.buildService(ImperioDownloadService.class, download).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());

		// The alarm receiver starts the same download service again.
		new SampleAlarmReceiver().onReceive(app, new Intent());
		assertEquals(ImperioDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
