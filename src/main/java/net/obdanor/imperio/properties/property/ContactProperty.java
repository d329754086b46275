package net.obdanor.imperio.properties.property;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;

/*
 * Class that handles the request of sending an e-mail to the sales team
 */
public class ContactProperty extends Fragment {

	/*
	 * Properties
	 */
	ImperioProperty property;
	
	/*
	 * Variables
	 */
	private Activity mActivity;
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity; 	
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.brochure_layout, container, false);
				
		// After the activity is recreated, the property comes from the saved state, not the
		// launching intent, so it survives the process being killed.
		if(savedInstanceState!=null) // So it doenst crash on killed activity
			property 		= (ImperioProperty) savedInstanceState.getSerializable("property");
		else
			// We got the intent from the previous activity
			property 		= (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");
		
		return rootView;
		
	}
    
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
       // Start an email client intent
       Intent i = new Intent(Intent.ACTION_SEND);
       i.setType("message/rfc822");
       i.putExtra(Intent.EXTRA_EMAIL, new String[]{"sales@realestate.example"});
       // The subject is the property name, so property must already be set by onCreateView before
       // this runs.
       i.putExtra(Intent.EXTRA_SUBJECT, property.name);
       i.putExtra(Intent.EXTRA_TEXT, "");
       
       // set the result of this fragment as successful with that intent
       mActivity.setResult(Activity.RESULT_OK, i);

       /* Show device's email chooser */ 
       try {
           // The chooser is started on every view creation, so recreating the fragment opens it
           // again; the request code identifies the result in the activity.
           mActivity.startActivityForResult(Intent.createChooser(i, "Contact Northwind Estates"), PropertyMainActivity.BROCHURE);
       } catch (ActivityNotFoundException ex) {
       	// Shown when no installed app can handle the send intent.
       	Toast.makeText(mActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
       }
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved here so onCreateView can restore it without relying on the intent extras.
		savedInstanceState.putSerializable("property", property);
	}
	
}
