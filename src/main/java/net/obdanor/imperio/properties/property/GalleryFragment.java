/*
 * Shows a property's photos in a swipeable pager with a row of bullet indicators. onCreate builds
 * the adapter on the child fragment manager, and onCreateView reads the property from the hosting
 * activity's intent. onViewCreated counts the photos by probing the expansion zip for numbered
 * paths, adds one bullet per photo, and only then attaches the adapter. Each page receives only
 * its index. A page listener records the selected position, and scroll-state changes repaint the
 * bullets: black for the current page, blue for the rest.
 */
package net.obdanor.imperio.properties.property;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.LinkedList;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.BulletImageView;
import net.obdanor.imperio.properties.json.ImperioProperty;

public class GalleryFragment extends Fragment{

	/*
	 * Properties
	 */
	public LinkedList<ImageView> bulletsImageviews;
	
	/*
	 * Variables
	 */
	private ImperioProperty property;
	private Activity mActivity;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private int NUM_PAGES;
	/**
	 * Index of the last selected page, set by onPageSelected and used to pick which bullet starts
	 * black when the view is rebuilt; it lives only in this instance's fields.
	 */
	private int savedState = 0;
		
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
		
		View view = inflater.inflate(R.layout.activity_viewpage_sliding_image, container, false);
		
		// The property is read from the intent again each time the view is created; nothing is
		// restored from saved state.
		property 		= (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");
		
		return view;
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter exists before any photos are counted; getCount reads NUM_PAGES directly, so
		// it reports the total found later in onViewCreated.
		mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());

	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
    	super.onViewCreated(view, savedInstanceState);
    	
    	boolean fileExist = true;

    	// Count the number of files in the current expansion zip
		NUM_PAGES=0;
		
		// Tries 1_Name.jpg, 2_Name.jpg and so on, stopping at the first path that yields null or
		// throws. For a property named Sea View with three photos, the paths under Sea View/Photos
		// are 1_SeaView.jpg through 3_SeaView.jpg, the fourth probe fails, and NUM_PAGES ends at
		// 3. If photo 2 were missing, only 1 would be counted.
		while (fileExist){
			
			String path = "assets/Imperio Properties/" + property.name + "/Photos/" + (NUM_PAGES+1) + "_" + property.name.replaceAll(" ", "") + ".jpg";
			try{
				InputStream probe = GetExpansionassets.getInputStreamFromZip(mActivity, path);
				if(probe != null){
					// Only existence matters here, so the probe stream is closed right away.
					probe.close();
					NUM_PAGES++;
				}
				else
					fileExist = false;
			}
			catch(Exception e){
				// There is no such file
				fileExist = false;
			}
			
		}

		// Capture the pager and initialize its content
		mPager = (ViewPager) view.findViewById(R.id.pager);
		
		LinearLayout bulletsLayout = (LinearLayout) view.findViewById(R.id.bullets_layout);
		
		// Initialize the bullets
		bulletsImageviews = new LinkedList<ImageView>();
		// Bullets are added in page order, so list index i matches pager position i.
		for(int i=0;i<NUM_PAGES;i++){
			BulletImageView bulletImageView = new BulletImageView(mActivity);
			bulletsImageviews.add(bulletImageView);
			bulletsLayout.addView(bulletImageView);
		}
		
		mPager.setAdapter(mPagerAdapter);
		// Up to three pages on each side of the current one are kept alive instead of being
		// rebuilt while swiping.
		mPager.setOffscreenPageLimit(3);
		//Set the current state to be the black_bullet, when there is a photo
		if(NUM_PAGES > 0)
			bulletsImageviews.get(savedState).setBackgroundResource(R.drawable.black_bullet);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
	    	
			@Override
			public void onPageSelected(int position) {
				savedState = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			// Runs on each drag, settle and idle transition, so the bullets are repainted from
			// getCurrentItem rather than from savedState.
			@Override
			public void onPageScrollStateChanged(int state) {
				
				// Manage the bullets			
				bulletsImageviews.get(mPager.getCurrentItem()).setBackgroundResource(R.drawable.black_bullet);
		    	
				// Each bullet other than the current page's bullet is reset to blue, leaving
				// exactly one black bullet.
				for(ImageView imgView : bulletsImageviews)
					if(!imgView.equals(bulletsImageviews.get(mPager.getCurrentItem()))){
						imgView.setBackgroundResource(R.drawable.blue_bullet);
					}
		    	
			}
		    
		});
		
	}
  
	/**
	 * A simple pager adapter that represents NUM_PAGES ScreenSlidePageFragments, in sequence.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			
			Bundle bundle = new Bundle();
			// The page gets only its index under position; it is not given a path or the property.
			bundle.putInt("position", pos);
					
			Fragment page = new ScreenSlidePageFragment();
			page.setArguments(bundle);
			
			return page;
		}

		@Override
		public int getCount() {
			// Returns 0 until onViewCreated has counted the photos.
			return NUM_PAGES;
		}
	
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
