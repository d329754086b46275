package net.obdanor.imperio.properties.property;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/*
 * The Brochure tab: takes the property as ContactProperty does and opens its brochure; coming
 * back (PropertyMainActivity.BROCHURE) selects the Gallery tab.
 */
public class BrochureFragment extends ContactProperty {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Whatever app handles the brochure's URI opens it; the result comes back to the activity
		// under request code BROCHURE.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(property.brochure));
		try {
			getActivity().startActivityForResult(intent, PropertyMainActivity.BROCHURE);
		} catch (ActivityNotFoundException ex) {
			// Shown when no installed app can open the brochure.
			Toast.makeText(getActivity(), "There is no app to open the brochure.", Toast.LENGTH_SHORT).show();
		}
	}
}
