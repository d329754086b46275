/*
 * Shows one image from the expansion zip full screen; the entry path comes from the "path" extra.
 * The action bar shows the property's logo and the "PROPERTY" title, with the share button hidden.
 * A Flurry session runs from onStart to onStop, as in PropertyMainActivity.
 */
package net.obdanor.imperio.properties.property;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.InputStream;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;

public class ZoomActivity extends FragmentActivity {

	/**
	 * Filled from the "path" extra: the expansion file entry shown full screen.
	 */
	public String path ;
	/**
	 * Used only to build the logo path, so the launching intent must carry it along with "path".
	 */
	private ImperioProperty property ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowContentOverlayCompat();

		property = (ImperioProperty) getIntent().getExtras().getSerializable("property");
		path = getIntent().getExtras().getString("path") ;

		String imagePathLogoZip = "assets/Imperio Properties/" + property.name + "/" + property.name.replaceAll(" ", "") + "Logo2x.png" ;
		// The logo stream stays open until it is decoded into the action bar logo further down,
		// and is closed there.
		InputStream is = GetExpansionassets.getInputStreamFromZip(this, imagePathLogoZip);

		setContentView(R.layout.zoom_activity);
		// path is used verbatim as the zip entry name, with no prefix added.
		InputStream isPlan = GetExpansionassets.getInputStreamFromZip(this, path);
		((ImageView) findViewById(R.id.zoom_image)).setImageBitmap(BitmapFactory.decodeStream(isPlan));
		GetExpansionassets.closeInputStream(isPlan);
		
		getActionBar().setCustomView(R.layout.custom_view_properties);
		getActionBar().setDisplayShowCustomEnabled(true);
		((TextView)getActionBar().getCustomView().findViewById(R.id.title_text)).setText("PROPERTY");

		ImageView logoinside = (ImageView) getActionBar().getCustomView().findViewById(R.id.logo) ;
		logoinside.setImageBitmap(BitmapFactory.decodeStream(is));
		GetExpansionassets.closeInputStream(is);
		
		// Hidden because this activity attaches no click handler to the share button.
		getActionBar().getCustomView().findViewById(R.id.share_button).setVisibility(View.GONE);

	}

	@Override
	protected void onStart() {
		super.onStart();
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
	 * Same API-18-only overlay step as in PropertyMainActivity.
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
}
