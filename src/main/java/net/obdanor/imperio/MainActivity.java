/*
 * Sets up a drawer of seven sections and swaps a fragment into the container for the chosen one,
 * starting on Home only on a fresh launch. onCreate records the device locale, clears jsonLoaded,
 * initialises Parse once per process and builds the drawer. It then starts the download service
 * when GetExpansionassets reports the expansion files missing. Drawer taps and the first launch
 * both go through selectSection, and PlaceholderFragment reads the section number from its
 * arguments to pick a per-section handler that fills the inflated layout. Back is intercepted
 * while the gallery shows a single picture, and Flurry sessions follow onStart and onStop.
 */
package net.obdanor.imperio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.obdanor.imperio.aboutus.AboutUsFragment;
import net.obdanor.imperio.citizens_programme.CitizensFragment;
import net.obdanor.imperio.drawer.DrawerArrayAdapter;
import net.obdanor.imperio.drawer.DrawerArrayAdapterObject;
import net.obdanor.imperio.gallery.GalleryFragmentHandler;
import net.obdanor.imperio.home.HomeFragmentHandler;
import net.obdanor.imperio.news.NewsFragmentHandler;
import net.obdanor.imperio.permanent_programme.PermanentFragment;
import net.obdanor.imperio.properties.PropertiesFragmentHandler;

/**
 * Launcher: a left drawer switches the section shown in the container; Home shows at start.
 */
public class MainActivity extends FragmentActivity {

	/** The device's locale, taken when the activity is created. */
	public static Locale locale;
	public static Locale russianLocale = new Locale("ru");
	/** Set once the properties file is parsed and its list is in this activity's intent. */
	public static boolean jsonLoaded;
	/** Parse may be initialised once per process. */
	private static boolean parseInitialized;

	/** Section numbers, in the drawer's order. */
	static final int HOME = 0, PROPERTIES = 1, GALLERY = 2, NEWS = 3, CITIZENS = 4, PERMANENT = 5, ABOUT_US = 6;

	/**
	 * Root of the layout; both the action bar's home button and selectSection open and close the
	 * left drawer through it.
	 */
	private DrawerLayout mDrawerLayout;
	/**
	 * Row positions in this list are the section numbers, so HOME to ABOUT_US index both the rows
	 * and PlaceholderFragment's switch.
	 */
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken on every creation, so it reflects the locale of the latest launch rather than the
		// first one.
		locale = Locale.getDefault();
		// This activity's intent holds no parsed properties list yet.
		jsonLoaded = false;
		// The flag is static and so outlives the activity, for example across a rotation, which
		// keeps Parse.initialize to one call per process.
		if (!parseInitialized) {
			Parse.initialize(new Parse.Configuration.Builder(this)
					.server(getString(R.string.parse_server_url)).build());
			parseInitialized = true;
		}
		setContentView(R.layout.activity_main);

		// Rows must stay in the order of the section constants, because a tapped position goes
		// unchanged to selectSection; inserting a row in the middle would shift every later
		// section.
		List<DrawerArrayAdapterObject> drawerObjects = new ArrayList<DrawerArrayAdapterObject>();
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_home, R.drawable.ic_drawer_home));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_properties, R.drawable.ic_drawer_properties));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_gallery, R.drawable.ic_drawer_gallery));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_news, R.drawable.ic_drawer_news));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_citizenship, R.drawable.ic_drawer_citizenship));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_permanent, R.drawable.ic_drawer_permanent));
		drawerObjects.add(new DrawerArrayAdapterObject(R.string.section_about_us, R.drawable.ic_drawer_about_us));

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new DrawerArrayAdapter(this, drawerObjects));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectSection(position);
			}
		});
		// The home button toggles the drawer in onOptionsItemSelected rather than navigating up.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// After a re-creation the fragment manager restores the section that was showing, so
		// selecting Home here as well would replace it.
		if (savedInstanceState == null) {
			selectSection(HOME);
		}

		// Without the expansion file, ask Google Play's downloader for it.
		try {
			// A NameNotFoundException from the check is only printed, so the activity still starts
			// but no download is requested.
			if (!GetExpansionassets.expansionFilesDelivered(this)) {
				startService(new Intent(this, ImperioDownloadService.class));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Shows the section and closes the drawer. */
	void selectSection(int section) {
		// replace keeps a single section fragment in the container, and nothing goes on the back
		// stack, so Back leaves the activity instead of returning to the previous section. The
		// commit runs later on the main looper, not inside this call.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(section)).commit();
		mDrawerList.setItemChecked(section, true);
		// section must be a row position from 0 to 6, because the title is read from that row's
		// object.
		setTitle(((DrawerArrayAdapterObject) mDrawerList.getItemAtPosition(section)).text);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home button opens and closes the drawer.
		if (item.getItemId() == android.R.id.home) {
			// Gravity.START names the same left drawer that selectSection closes through
			// mDrawerList.
			if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
				mDrawerLayout.closeDrawer(Gravity.START);
			} else {
				mDrawerLayout.openDrawer(Gravity.START);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// A picture shown alone in the gallery goes back to the pager and its thumbnail strip.
		PlaceholderFragment fragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		// galleryHandler is only set for the Gallery section, so in every other section Back falls
		// to the default, which finishes the activity.
		if (fragment != null && fragment.galleryHandler != null && fragment.galleryHandler.singleView) {
			fragment.galleryHandler.goToDoubleView();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each session opened here is closed in onStop; the log settings make Flurry log
		// verbosely.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * One section of the drawer: inflates the section's layout and hands it to the section's code.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * Kept so onBackPressed can reach the gallery's single-view state; it is null for every
		 * other section.
		 */
		GalleryFragmentHandler galleryHandler;

		/**
		 * The section travels in the arguments, so when the framework re-creates the fragment with
		 * the empty constructor it still knows which section to build.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Needed by the framework to re-create the fragment; the section is then read from the
		 * restored arguments.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// HOME and any unknown number fall to the default case and show Home. Every layout is
			// inflated without attaching it, because the fragment manager adds the returned view
			// to the container.
			switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
				case PROPERTIES:
					return new PropertiesFragmentHandler(this, inflater.inflate(R.layout.fragment_main, container, false)).populateView();
				case GALLERY:
					galleryHandler = new GalleryFragmentHandler(this, inflater.inflate(R.layout.fragment_gallery, container, false));
					return galleryHandler.populateView();
				case NEWS:
					return new NewsFragmentHandler(this, inflater.inflate(R.layout.fragment_news, container, false)).populateView();
				case CITIZENS:
					// Citizens and Permanent share the fragment_web layout and differ only in the
					// fragment that fills it.
					return new CitizensFragment().populateView(inflater.inflate(R.layout.fragment_web, container, false));
				case PERMANENT:
					return new PermanentFragment().populateView(inflater.inflate(R.layout.fragment_web, container, false));
				case ABOUT_US:
					return new AboutUsFragment().populateView(inflater.inflate(R.layout.fragment_about_us, container, false));
				default:
					return new HomeFragmentHandler(this, inflater.inflate(R.layout.fragment_home, container, false)).populateView();
			}
		}
	}
}
