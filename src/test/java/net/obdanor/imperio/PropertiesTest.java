/*
 * Robolectric tests of the Properties section: the list shown by MainActivity, the property
 * screen's tabs, the zoom screen and the share button. Each test builds fresh activities through
 * the helpers. openProperties selects the section, propertyIntent clicks a list row and takes the
 * intent that the click started, and openProperty or propertyScreen build a PropertyMainActivity
 * from that intent. The tab helper switches the FragmentTabHost by tag, runs the main looper and
 * returns that tab's fragment view. The texts helper flattens visible TextViews into a list, so a
 * whole row is compared as one string.
 */
package net.obdanor.imperio;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.obdanor.imperio.properties.json.ImperioProperty;
import net.obdanor.imperio.properties.json.Response;
import net.obdanor.imperio.properties.property.PropertyMainActivity;
import net.obdanor.imperio.properties.property.ZoomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

	/**
	 * The one application behind every helper; the intents started by clicks are read back from
	 * its shadow's queue.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so it comes ahead of every activity that the test builds.
		ExpansionFile.install(app);
	}

	/** The Properties section of a freshly started app. */
	private MainActivity openProperties() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectSection(MainActivity.PROPERTIES);
		// Runs what selectSection queued on the main looper, so that callers can find the
		// section's views.
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	/**
	 * Searches depth-first in child order, so the list follows the layout's order. A hidden
	 * TextView is skipped, but a hidden ViewGroup is still searched. Buttons count too, since they
	 * are TextViews.
	 */
	private static List<String> texts(ViewGroup group, List<String> into) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				into.add(((TextView) child).getText().toString());
			} else if (child instanceof ViewGroup) {
				texts((ViewGroup) child, into);
			}
		}
		// Returns the list it was given, so a caller can pass a new one and call toString on the
		// result.
		return into;
	}

	/** The property screen of the sample property at that row of the list. */
	private PropertyMainActivity openProperty(int row) {
		return propertyScreen(row).get();
	}

	private ActivityController<PropertyMainActivity> propertyScreen(int row) {
		return Robolectric.buildActivity(PropertyMainActivity.class, propertyIntent(row)).setup();
	}

	/**
	 * Row indexes follow the adapter: 0 is Villa Elis, 1 Noble Centre and 2 Premier Residences.
	 * Each call opens a new MainActivity, builds the row with no view to reuse, and clicks it.
	 */
	private Intent propertyIntent(int row) {
		ListView list = openProperties().findViewById(R.id.listview_properties);
		list.getAdapter().getView(row, null, list).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The screen of a listed property whose pictures are not in the expansion file. */
	private PropertyMainActivity openPropertyWithoutPictures() {
		Intent started = propertyIntent(0);
		// The name is changed before the activity is built, so the screen sees the new name from
		// its first lifecycle call.
		property(started).name = "Villa Nova";
		return Robolectric.buildActivity(PropertyMainActivity.class, started).setup().get();
	}

	private static ImperioProperty property(PropertyMainActivity activity) {
		return property(activity.getIntent());
	}

	private static ImperioProperty property(Intent intent) {
		// The list puts the property under the key "property". A missing extra gives null, and an
		// extra of another type fails the cast.
		return (ImperioProperty) intent.getSerializableExtra("property");
	}

	private static View tab(PropertyMainActivity activity, String tag) {
		FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag(tag);
		shadowOf(activity.getMainLooper()).idle();
		// FragmentTabHost adds each tab's fragment under the tab's tag, so an unknown tag leaves
		// findFragmentByTag null and this call throws NullPointerException.
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void listShowsTheSampleInTheDeviceLanguageAndOpensTheTappedProperty() throws Exception {
		ListView list = openProperties().findViewById(R.id.listview_properties);
		// There are three sample properties.
		assertEquals(3, list.getAdapter().getCount());
		// The file's order, reversed: Villa Elis, Noble Centre, Premier Residences.
		View commercial = list.getAdapter().getView(1, null, list);
		// Row 1 is Noble Centre. Its visible texts are, in layout order, status, area, type and
		// delivery.
		assertEquals("[Completed, 1200 m², Commercial development, Ready]", texts((ViewGroup) commercial, new ArrayList<String>()).toString());
		View homes = list.getAdapter().getView(2, null, list);
		assertEquals("[Under construction, 85-210 m², 2-4, Bedrooms, December 2016]", texts((ViewGroup) homes, new ArrayList<String>()).toString());
		ImageView banner = homes.findViewById(R.id.imgview_banner);
		// The width is read only once waitFor sees a bitmap in the banner.
		ExpansionFile.waitFor(() -> ((BitmapDrawable) banner.getDrawable()).getBitmap() != null);
		assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		assertNotNull(((ImageView) homes.findViewById(R.id.imgview_logo)).getDrawable());

		// Clicking the row queues a PropertyMainActivity intent that carries the tapped property.
		homes.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PropertyMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Premier Residences", ((ImperioProperty) started.getSerializableExtra("property")).name);

		for (String language : new String[] {"ru", "zh"}) {
			// Each language needs a newly opened list, because rows built before the change keep
			// their old texts.
			Locale.setDefault(new Locale(language));
			list = openProperties().findViewById(R.id.listview_properties);
			String status = texts((ViewGroup) list.getAdapter().getView(2, null, list), new ArrayList<String>()).get(0);
			assertEquals(language.equals("ru") ? "Строится" : "在建", status);
		}
		// Locale.setDefault is process-wide, so English is put back for the assertions that expect
		// English strings.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void mapTabsShowTheirMarkers() {
		MainActivity main = openProperties();
		// The section's first fragment holds its own tab host; the Map tab's fragment lives in
		// that fragment's child manager.
		FragmentTabHost tabs = (FragmentTabHost) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("Map");
		shadowOf(main.getMainLooper()).idle();
		// The map fragment's view wraps the map view as its first child, and the map view holds
		// one label per marker in the order they were added.
		ViewGroup map = (ViewGroup) ((ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("Map").getView()).getChildAt(0);
		assertEquals("[Villa Elis, Noble Centre, Premier Residences]", texts(map, new ArrayList<String>()).toString());
		// West to east, as on the map.
		assertTrue(map.getChildAt(0).getTranslationX() < map.getChildAt(2).getTranslationX());

		// A single property's map carries only its own marker.
		ViewGroup solo = (ViewGroup) tab(openProperty(0), "Map");
		assertEquals("[Villa Elis]", texts(solo, new ArrayList<String>()).toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes a missing picture to null, as a device does
	public void galleryTabHasOneBulletAndOnePagePerPhoto() throws Exception {
		// Row 2, Premier Residences, has three photos: three bullets and three pages.
		PropertyMainActivity activity = openProperty(2);
		View gallery = tab(activity, "Gallery");
		assertEquals(3, ((LinearLayout) gallery.findViewById(R.id.bullets_layout)).getChildCount());
		ViewPager pager = gallery.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// At item 0, the pager's first child is the first photo's page.
		ImageView photo = pager.getChildAt(0).findViewById(R.id.floorplans_photo);
		ExpansionFile.waitFor(() -> photo.getDrawable() != null);
		// 400 is the width the first sample photo decodes to.
		assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// The action bar carries the property's logo.
		assertNotNull(((ImageView) activity.getActionBar().getCustomView().findViewById(R.id.logo)).getDrawable());

		// Without photos: no bullets and no pages.
		View empty = tab(openPropertyWithoutPictures(), "Gallery");
		assertEquals(0, ((LinearLayout) empty.findViewById(R.id.bullets_layout)).getChildCount());
	}

	@Test
	public void infoTabShowsTheFieldsAndHidesAMissingMessage() {
		View info = tab(openProperty(2), "Info");
		// The Info tab's visible texts in layout order; the message line is among them because
		// this property has one.
		assertEquals("[Under construction, 85-210 m², 2-4, December 2016, 300 m, Only a few apartments left, Apartments by the marina]",
				texts((ViewGroup) info, new ArrayList<String>()).toString());
		assertNotNull(((ImageView) info.findViewById(R.id.alert_imgview_logo)).getDrawable());

		View commercial = tab(openProperty(1), "Info");
		// Noble Centre has no message, so its message layout is GONE, and texts would skip it.
		assertEquals(View.GONE, commercial.findViewById(R.id.alert_message_layout).getVisibility());
	}

	@Test
	public void floorPlansPageWithBulletsAndZoomOnTheCurrentPlan() throws Exception {
		// The controller is kept so that the same screen can be turned and recreated below.
		ActivityController<PropertyMainActivity> screen = propertyScreen(2);
		View plans = tab(screen.get(), "Floorplans");
		// Premier Residences has two floor plans: two bullets.
		assertEquals(2, ((LinearLayout) plans.findViewById(R.id.bullets_layout_floorplan)).getChildCount());
		ViewPager pager = plans.findViewById(R.id.pager);
		// Page 1 is the second plan, so zoom must open Floorplan2.
		pager.setCurrentItem(1);
		plans.findViewById(R.id.zoom_in).performClick();
		Intent zoom = shadowOf(app).getNextStartedActivity();
		assertEquals("assets/Imperio Properties/Premier Residences/Floorplans/PremierResidences_Floorplan2.jpg", zoom.getStringExtra("path"));

		// ZoomActivity reads the image from the "path" extra.
		ZoomActivity zoomed = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
		ImageView image = zoomed.findViewById(R.id.zoom_image);
		assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Turning the device keeps the screen: the zoom button still opens the current plan.
		RuntimeEnvironment.setQualifiers("+land");
		// Applies the landscape qualifier to the running screen. The Floorplans fragment is looked
		// up again afterwards, since the old view may be gone.
		screen.configurationChange();
		screen.get().getSupportFragmentManager().findFragmentByTag("Floorplans").getView().findViewById(R.id.zoom_in).performClick();
		assertEquals(zoom.getStringExtra("path"), shadowOf(app).getNextStartedActivity().getStringExtra("path"));
		// So does a screen that the system recreates, its pages restored.
		screen.recreate();
		screen.get().getSupportFragmentManager().findFragmentByTag("Floorplans").getView().findViewById(R.id.zoom_in).performClick();
		assertEquals(zoom.getStringExtra("path"), shadowOf(app).getNextStartedActivity().getStringExtra("path"));

		// Villa Elis has no plans: a dialog offers the contact page.
		tab(openProperty(0), "Floorplans");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_floorplans_message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void brochureAndContactStartTheirIntentsAndComingBackSelectsTheGallery() {
		PropertyMainActivity activity = openProperty(2);
		FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
		shadowOf(app).clearNextStartedActivities();

		tab(activity, "Brochure");
		// The Brochure tab starts an ACTION_VIEW for a result on the brochure link, rather than
		// showing a page.
		Intent brochure = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, brochure.getAction());
		assertEquals(Uri.parse(property(activity).brochure), brochure.getData());
		// Delivering the result makes the screen switch back to the Gallery tab.
		shadowOf(activity).receiveResult(brochure, android.app.Activity.RESULT_OK, null);
		assertEquals("Gallery", tabs.getCurrentTabTag());

		tab(activity, "contact");
		// The contact tab starts a chooser, and Intent.createChooser puts the mail intent in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Premier Residences", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, null);
		assertEquals("Gallery", tabs.getCurrentTabTag());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes a missing picture to null, as a device does
	public void shareSendsTheLinkAndTheFirstPhoto() {
		PropertyMainActivity activity = openProperty(2);
		String link = property(activity).link;
		File image = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), ".nomedia/imperio_shared_image.jpg");
		// The screen must already have written the first photo to the shared file when it opened,
		// before any share click.
		assertTrue(image.length() > 0);
		View share = activity.getActionBar().getCustomView().findViewById(R.id.share_button);

		// No listed app on the device: the link alone.
		shadowOf(app).clearNextStartedActivities();
		share.performClick();
		// With no activity resolving a text/plain ACTION_SEND, the chooser wraps an intent that
		// carries the link alone.
		Intent fallback = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(link, fallback.getStringExtra(Intent.EXTRA_TEXT));

		// A mail app: the link and the photo, through the file provider.
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.email";
		mailApp.activityInfo.name = "com.example.email.Compose";
		// Makes the package manager return one app for text/plain ACTION_SEND, so the share
		// targets that app.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mailApp);
		share.performClick();
		Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.example.email", sent.getPackage());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The photo goes out as a content Uri of the app's file provider authority, under the
		// shared_images path.
		assertEquals("content://net.obdanor.imperio.providerfile/shared_images/imperio_shared_image.jpg", stream.toString());

		// Without a first photo: the link alone.
		PropertyMainActivity bare = openPropertyWithoutPictures();
		bare.getActionBar().getCustomView().findViewById(R.id.share_button).performClick();
		sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(property(bare).link, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
