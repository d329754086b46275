/*
 * Fills an info view for the property passed in the hosting activity's intent. It loads the
 * property's logo from the expansion zip at a path built from the name, then copies the
 * construction status, area, bedrooms, delivery, sea distance and description strings into their
 * text views unchanged. The message row is hidden when the property has no message.
 */
package net.obdanor.imperio.properties.property;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;

/*
 * Class that shows some basic info about a given property
 */
public class InfoFragment extends Fragment {

	/*
	 * Variables
	 */
	private ImperioProperty property;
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
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.alert_dialog_view, container, false);
		
		// The property is read from the intent on every view creation; nothing is saved or
		// restored.
		property = (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");
		
		// Show the logo of the property
		String imageZipPathLogo = "assets/Imperio Properties/" + property.name + "/" + property.name.replaceAll(" ", "") + "Logo2x.png";
		// The folder keeps the name's spaces but the file name drops them, so Sea View maps to
		// Imperio Properties/Sea View/SeaViewLogo2x.png.
		InputStream is = GetExpansionassets.getInputStreamFromZip(mActivity, imageZipPathLogo);
				
		ImageView imgViewLogo = (ImageView) view.findViewById(R.id.alert_imgview_logo);
		// The logo is decoded at full size on the calling thread, with no sampling.
		imgViewLogo.setImageBitmap(BitmapFactory.decodeStream(is));
		// The stream is closed only after decoding has finished reading it.
		GetExpansionassets.closeInputStream(is);
        
		// Costruction status
		TextView txtViewStatus = (TextView) view.findViewById(R.id.alert_costruction_status_action);
		// Every field is a string and is shown exactly as stored, with no units or formatting
		// added.
		txtViewStatus.setText(property.construction_status);
		
		// Area
		TextView txtViewArea = (TextView) view.findViewById(R.id.alert_area_action);
		txtViewArea.setText(property.area);
		
		// Bedrooms
		TextView txtViewBedrooms = (TextView) view.findViewById(R.id.alert_bedrooms_action);
		txtViewBedrooms.setText(property.bedrooms);
		
		// Delivery
		TextView txtViewDelivery = (TextView) view.findViewById(R.id.alert_delivery_action);
		txtViewDelivery.setText(property.delivery);
		
		// Distance
		TextView txtViewDistance = (TextView) view.findViewById(R.id.alert_distance_sea_action);
		txtViewDistance.setText(property.seadistance);	
		
		// Message
		if(property.message == null)
			view.findViewById(R.id.alert_message_layout).setVisibility(View.GONE);
		else{
			// The row is hidden only for null; an empty message still shows the row with blank
			// text.
			TextView txtViewMessage = (TextView) view.findViewById(R.id.alert_message);
			txtViewMessage.setText(property.message);
		}
			
		// Description
		TextView txtViewDescription = (TextView) view.findViewById(R.id.alert_decriptionaction);
		txtViewDescription.setText(property.description);
		
		return view;
		
	}
}
