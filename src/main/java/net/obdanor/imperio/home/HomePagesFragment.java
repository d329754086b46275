package net.obdanor.imperio.home;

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

import net.obdanor.imperio.ImperioBitmap;
import net.obdanor.imperio.R;

/**
 * One gallery page that decodes a drawable scaled to the screen size off the UI thread.
 */
public class HomePagesFragment extends Fragment{
	private int drawableId;
	private Activity mActivity;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		//  check for saved instance, if not then check if arguments saved
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("drawableId")){
				drawableId= savedInstanceState.getInt("drawableId");
			}else{
				drawableId = getArguments().getInt("drawableId");
			}
		}else{
			drawableId = getArguments().getInt("drawableId");
		}

		//  provides the root that will be used to populate the layout.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_image_slide_page, container, false);

		//  instantiate imageview
		final ImageView imageView = (ImageView) rootView.findViewById(R.id.galler_picture);
		//  set tag with drawable id
		imageView.setTag(drawableId);
		//  pass imageView to asynctask to populate image
		new AsyncTask<ImageView, Integer, Bitmap>() {
			ImageView imageView;
			@Override
			protected Bitmap doInBackground(ImageView... params) {
				this.imageView=params[0];
				//   get display metrics
		        DisplayMetrics dm = new DisplayMetrics();
		        // mActivity is set in onAttach; the task uses it from a background thread and
		        // assumes the fragment is still attached.
		        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		        //  get information about the image and decode it.
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        // The first pass reads only the image size without allocating pixels, so the
		        // sample size can be chosen before the real decode.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeResource(mActivity.getResources(), (Integer) imageView.getTag(), options);
		        //  calulate sample size of the image
				options.inSampleSize = ImperioBitmap.calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
			    options.inJustDecodeBounds = false;
			    //  decodes the bitmap and sends it back.
				return BitmapFactory.decodeResource(mActivity.getResources(), (Integer) imageView.getTag(), options);

			}
			@Override
			protected void onPostExecute(Bitmap result) {				
								
				// Runs on the UI thread; the view may already be gone from the screen if the page
				// was destroyed during the decode.
				imageView.setImageBitmap(result);
				imageView.setVisibility(View.VISIBLE);
				
			}
		
		}.execute(imageView);
		


		return rootView;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("drawableId", drawableId);
	}
}
