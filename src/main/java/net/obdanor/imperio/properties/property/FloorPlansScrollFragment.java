/*
 * Shows one floor plan image as a pager page. The image path comes from the fileName argument set
 * by whoever creates the page, and the property comes from the hosting activity's intent. An
 * AsyncTask decodes the image from the expansion zip in two passes: first it reads only the bounds
 * to pick a sample size for the screen's pixel dimensions, then it decodes the scaled bitmap. The
 * bitmap is handed to the image view on the UI thread, and both values are written to the saved
 * state.
 */
package net.obdanor.imperio.properties.property;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.ImperioBitmap;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;

public class FloorPlansScrollFragment extends Fragment{

	/*
	 * Variables
	 */
	private ImperioProperty property;
	private Activity mActivity;
	private ImageView imageView;
	public String imagePath;
	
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
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_floor_plans_scroll, container, false);
		
		// Either branch takes the property from the activity intent and the path from the fragment
		// arguments, so the page shows the same image after recreation.
		if(savedInstanceState!=null){
			property = (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");
			imagePath = this.getArguments().getString("fileName");
		}
		else{
			property = (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");
			imagePath = this.getArguments().getString("fileName");
		}
		
		imageView = (ImageView) rootView.findViewById(R.id.floorplans_photo);
		
		// Decoding runs off the UI thread and takes the path as its only parameter, which is read
		// as params[0] below.
		new AsyncTask<String, Integer, Bitmap>(){

			@Override
			protected Bitmap doInBackground(String... params) {
				InputStream istr = GetExpansionassets.getInputStreamFromZip(mActivity, params[0]);
								
				DisplayMetrics metrics = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
				// allocates no pixels, so the full image is never loaded just to measure it.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(istr, null, options);	
				GetExpansionassets.closeInputStream(istr);
				
				// Calculate inSampleSize
			    options.inSampleSize = ImperioBitmap.calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);

			    // Decode bitmap with inSampleSize set
			    options.inJustDecodeBounds = false;
			    // The bounds pass read the first stream and then closed it, so a fresh stream is
			    // opened for the real decode with inSampleSize applied.
			    istr = GetExpansionassets.getInputStreamFromZip(mActivity, params[0]);
			    Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
			    GetExpansionassets.closeInputStream(istr);
				
				System.out.println("Output width: " + bitmap.getWidth());
				System.out.println("Output height: " + bitmap.getHeight());
				return bitmap;
			}
			
			@Override
			protected void onPostExecute(Bitmap result){
				
				// onPostExecute runs on the UI thread, which is why the bitmap is set on the view
				// here rather than in doInBackground.
				imageView.setImageBitmap(result);
				
			}
				
		}.execute(imagePath);
		
		return rootView;
		
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys mirror the argument name and the intent extra name used when the values are
		// read.
		savedInstanceState.putString("fileName", imagePath);
		savedInstanceState.putSerializable("property", property);
	}
	
}
