/*
 * Shows one property: it reads the property's logo and first photo from the expansion zip, using
 * paths built from property.name, and puts the logo in a custom action bar. The first photo is
 * saved as a JPEG to external storage. The share button builds one ACTION_SEND intent for each
 * installed text-sharing app whose package or activity name contains a listed key, attaches the
 * saved photo through the field file, and opens a chooser. Six fragments are hosted as tabs in a
 * FragmentTabHost. A Flurry session is opened in onStart and ended in onStop.
 */
package net.obdanor.imperio.properties.property;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;

public class PropertyMainActivity extends FragmentActivity {

	/**
	 * Read from the "property" Serializable extra in onCreate, so the launching intent must carry
	 * it; its name builds every zip path and its link is the text that gets shared.
	 */
	private ImperioProperty property ;
	private FragmentTabHost mTabHost;
    /**
     * Request code checked in onActivityResult; only a result with this code switches the tab host
     * back to the Gallery tab.
     */
    public static final int BROCHURE = 5 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The layout is set first so the content view exists when setWindowContentOverlayCompat
		// looks it up.
		setContentView(R.layout.propertymainactivity_layout);

		setWindowContentOverlayCompat();

		
		property = (ImperioProperty) getIntent().getExtras().getSerializable("property");

		// Spaces are kept in the folder but stripped from the file name, e.g. name "Sea View"
		// gives "assets/Imperio Properties/Sea View/SeaViewLogo2x.png".
		String imagePathLogoZip = "assets/Imperio Properties/" + property.name + "/" + property.name.replaceAll(" ", "") + "Logo2x.png" ;
		getActionBar().setCustomView(R.layout.custom_view_properties);
		getActionBar().setDisplayShowCustomEnabled(true);
		((TextView)getActionBar().getCustomView().findViewById(R.id.title_text)).setText("PROPERTY");

		InputStream isLogo = GetExpansionassets.getInputStreamFromZip(this, imagePathLogoZip);

		ImageView logoinside = (ImageView) getActionBar().getCustomView().findViewById(R.id.logo) ;
		logoinside.setImageBitmap(BitmapFactory.decodeStream(isLogo));
		GetExpansionassets.closeInputStream(isLogo);

		// Same naming rule, e.g. "Sea View" gives "assets/Imperio Properties/Sea
		// View/Photos/1_SeaView.jpg".
		String firstPhotoPathZip = "assets/Imperio Properties/" + property.name + "/Photos/1_" + property.name.replaceAll(" ", "") + ".jpg" ;

		InputStream isFirstPhoto = GetExpansionassets.getInputStreamFromZip(this, firstPhotoPathZip);

		ImageView firstPhoto = new ImageView(this);
        firstPhoto.setImageBitmap(BitmapFactory.decodeStream(isFirstPhoto));
        GetExpansionassets.closeInputStream(isFirstPhoto);
        // The bitmap is read back from the ImageView's drawable so the same decoded image is
        // written out below.
        Bitmap photo = ((BitmapDrawable) firstPhoto.getDrawable()).getBitmap();

        // Write the first property photo to external storage so it can be attached when sharing;
        // without a first photo nothing is written and file stays null
        if (isExternalStorageWritable() && photo != null) {
            // The photo lands at <public Pictures>/.nomedia/imperio_shared_image.jpg, overwritten
            // each time this activity is created.
            File picturesStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myFileStorage = new File(picturesStorage,".nomedia");
            if (!myFileStorage.exists()) {

                myFileStorage.mkdirs();
            }
            // The share click handler reads this file. If storage was not mounted it stays null,
            // and the link is then shared without the photo.
            file = new File(myFileStorage,"imperio_shared_image.jpg");
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                // JPEG quality is 90 on the 0–100 scale.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

		ImageView shareView = (ImageView) getActionBar().getCustomView().findViewById(R.id.share_button) ;
		shareView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keys are lowercase substrings, compared against lowercased package and activity
				// names.
				ArrayList<String> appsToShare = new ArrayList<String>();
				appsToShare.add("twi");
				appsToShare.add("face");
				appsToShare.add("gmail");
				appsToShare.add("email");
				appsToShare.add("mms");
				appsToShare.add("plus");

				List<Intent> shareIntents = new ArrayList<Intent>();
				Intent sendIntent = new Intent();

				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// Lists every activity that accepts a text/plain ACTION_SEND; each matching one
				// gets its own intent pinned to its package with setPackage.
				List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sendIntent, 0);
				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						for (String nameApp : appsToShare) {
							// Apps are matched by substring of package or activity name, so one
							// app can match several keys (e.g. both "gmail" and "email"); the
							// first match adds it.
							if (info.activityInfo.packageName.toLowerCase(Locale.US).contains(nameApp) || info.activityInfo.name
									.toLowerCase(Locale.US).contains(nameApp)) {
								Intent tempIntent = new Intent(android.content.Intent.ACTION_SEND);
								// Targeted intents use image/jpeg even when no file is attached.
								tempIntent.setType("image/jpeg");
								tempIntent.putExtra(Intent.EXTRA_TEXT, property.link);
								tempIntent.setPackage(info.activityInfo.packageName);
								if (file != null) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
										tempIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
									} else {

										tempIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
												getPackageName() + ".providerfile", file));
									}
								}
								tempIntent.putExtra("exit_on_sent", true);
								// The read grant lets the chosen app open the content Uri.
								tempIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// Apps whose names contain "face" are switched back to text/plain,
								// so they get only the link text typed as plain text.
								if (info.activityInfo.packageName.toLowerCase(Locale.US).contains("face")||info.activityInfo.name.toLowerCase(Locale.US).contains("face")){
									tempIntent.setType("text/plain");
								}
								shareIntents.add(tempIntent);
								// One entry per app, even when it matches several keys.
								break;
							}
						}
					}
				}

				Intent chooserIntent;
				if (shareIntents.size() > 0) {
					// The last targeted intent becomes the chooser's main target and the rest go
					// in EXTRA_INITIAL_INTENTS, e.g. three matches give one main intent plus two
					// extra entries.
					chooserIntent = Intent.createChooser(shareIntents.remove(shareIntents.size() - 1), "Select app to share");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[]{}));
				} else {
					// This fallback runs only when no listed app matched, and it shares the
					// property link as text.
					sendIntent.putExtra(Intent.EXTRA_TEXT, property.link);
					chooserIntent = Intent.createChooser(sendIntent, "Select app to share");
				}
				startActivity(chooserIntent);

	
			}
		});

		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before addTab; each tab's fragment is placed in R.id.realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);



		// Tabs appear in the order added, and the null argument means each fragment is created
		// without an arguments bundle.
		mTabHost.addTab(mTabHost.newTabSpec("Gallery").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_gallery_layout,null)),
				GalleryFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Info").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_info_layout,null)),
				InfoFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Floorplans").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_floorplans_layout,null)),
				FloorPlansFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Map").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_map_layout,null)),
				PropertiesSoloMapFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Brochure").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_brochure_layout,null)),
				BrochureFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("contact").setIndicator(getLayoutInflater().inflate(R.layout.propertytab_contact_layout,null)),
				ContactProperty.class, null);

	}


	/**
	 * Coming back from the brochure or contact request returns the user to the Gallery tab. The
	 * tag must match the one used in addTab.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == BROCHURE) {
			mTabHost.setCurrentTabByTag("Gallery");

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the activity becomes visible, a session starts with verbose Flurry logging;
		// onStop ends it.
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
	 * Runs only on API 18 (JELLY_BEAN_MR2) and sets the theme's windowContentOverlay drawable as
	 * the foreground of the content FrameLayout; other versions are left untouched.
	 */
	private void setWindowContentOverlayCompat() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Get the content view
			View contentView = findViewById(android.R.id.content);

			// Make sure it's a valid instance of a FrameLayout
			if (contentView instanceof FrameLayout) {
				TypedValue tv = new TypedValue();

				// Get the windowContentOverlay value of the current theme
				if (getTheme().resolveAttribute(
						android.R.attr.windowContentOverlay, tv, true)) {

					// If it's a valid resource, set it as the foreground drawable
					// for the content view
					if (tv.resourceId != 0) {
						((FrameLayout) contentView).setForeground(
								getResources().getDrawable(tv.resourceId));
					}
				}
			}
		}
	}

	File file = null ;
	/**
	 * Returns true only for MEDIA_MOUNTED, so a read-only mount or missing storage gives false and
	 * no photo is written.
	 */
	public boolean isExternalStorageWritable() {
 		String state = Environment.getExternalStorageState();
 		if (Environment.MEDIA_MOUNTED.equals(state)) {
 			return true;
 		}
 		return false;
 	}
}
