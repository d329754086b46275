package net.obdanor.imperio.properties.property;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import net.obdanor.imperio.CustomViewPager;
import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.BulletImageView;
import net.obdanor.imperio.properties.json.ImperioProperty;

/**
 * Pages through the floor plan images of one property, found by probing the expansion zip for
 * consecutively numbered files.
 */
public class FloorPlansFragment extends Fragment {

	/*
	 * Properties
	 */
	public LinkedList<ImageView> bulletsImageviews;
	
	/*
	 * Variables
	 */
	private CustomViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private ImperioProperty property;
	private Activity mActivity;
	/**
	 * Doubles as the page count reported to the adapter; it stays 0 until the probe loop runs.
	 */
	private int NUM_PAGES = 0;
    private String[] fileNames;
    private int currentPage = 0;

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
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.transparent_activity, container, false);
		
		// Check if the instance was killed
		if(savedInstanceState!=null){
			property = (ImperioProperty) savedInstanceState.getSerializable("property");
		}
		else{   	
	    	property = (ImperioProperty) mActivity.getIntent().getExtras().getSerializable("property");	
		}
		
		return view;
		
	}
	  
	/**
	 * Set up the floor plans pager of the current property.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Restores the selected page so the highlighted bullet and zoom target match after
		// recreation.
		if(savedInstanceState!=null)// If activity had been killed,the current page is stored in the Bundle
			currentPage = savedInstanceState.getInt("previousState");
		
		// Count the number of image files that exist in the expansion zip
		boolean fileExist=true;
		NUM_PAGES=0;
		// We will store all the filenames here
		fileNames = new String[50];
		// Probing stops at the first missing number, so a gap ends the sequence: with Floorplan1
		// and Floorplan3 present, only one page is found.
		while (fileExist){
			// Example: a property named "Sea View" gives assets/Imperio Properties/Sea
			// View/Floorplans/SeaView_Floorplan1.jpg.
			String path = "assets/Imperio Properties/" + property.name + "/Floorplans/" + property.name.replaceAll(" ", "") + "_Floorplan" + (NUM_PAGES+1) + ".jpg";
			System.out.println(path);
			try{
				InputStream probe = GetExpansionassets.getInputStreamFromZip(mActivity, path);
				if (probe != null){
					probe.close();
					// The array holds at most 50 paths; a 51st file would throw, be caught below
					// and end the probe.
					fileNames[NUM_PAGES] = path;
					NUM_PAGES++;
				}
				else{
					fileExist=false;
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
				// Any error while reading the zip is treated like a missing file and ends the
				// count.
				fileExist=false;
			}
		}
		
		// Show a dialog to continue to the contact website as there are currently no floor plans in the expansion file
		if(NUM_PAGES == 0){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(getString(R.string.no_floorplans_message));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openImperioPage();
				}
			
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			
		}	
		else{
			
			mPager = (CustomViewPager) view.findViewById(R.id.pager); 
			
			LinearLayout bulletsLayout = (LinearLayout) view.findViewById(R.id.bullets_layout_floorplan);
			
			// Initialize the bullets
			bulletsImageviews = new LinkedList<ImageView>();
			for(int i=0;i<NUM_PAGES;i++){
				BulletImageView bulletImageView = new BulletImageView(mActivity);
				bulletsImageviews.add(bulletImageView);
				bulletsLayout.addView(bulletImageView);
			}
			
			// Set the bullet of the current page to black
			bulletsImageviews.get(currentPage).setBackgroundResource(R.drawable.black_bullet);

			mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
			mPager.setAdapter(mPagerAdapter);
			
			// Keeps three pages on each side alive.
			mPager.setOffscreenPageLimit(3);
			
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
				
				@Override
				public void onPageSelected(int position) {
					
					// Tracks the selected page for the zoom button and for saving state.
					currentPage = position;
				
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
					// Manage the bullets			
					bulletsImageviews.get(mPager.getCurrentItem()).setBackgroundResource(R.drawable.black_bullet);
			    	
					// Every bullet except the current page's turns blue, leaving exactly one
					// black.
					for(ImageView imgView : bulletsImageviews)
						if(!imgView.equals(bulletsImageviews.get(mPager.getCurrentItem()))){
							imgView.setBackgroundResource(R.drawable.blue_bullet);
						}
			    	
				}
					  
			});
			
			ImageView zoomView = (ImageView) view.findViewById(R.id.zoom_in);
			zoomView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(mActivity, ZoomActivity.class);
					// The path of the selected page, as the adapter hands it to that page; pages
					// restored after recreation never pass through getItem.
					intent.putExtra("path", fileNames[currentPage]);
					intent.putExtra("property", property);
					mActivity.startActivity(intent);
					
				}
			});
			
		}
				
	}
    /*
     * open the contact website
     */
    private void openImperioPage(){
		Uri uri = Uri.parse("http://www.realestate.example/contact/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Start an activity only if it resolves
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("property", property);
		// Stored with the property so onViewCreated can re-highlight the same page.
		savedInstanceState.putInt("previousState", currentPage);
	}

	
	/*
	 * A simple pager adapter that represents NUM_PAGES FloorPlansScrollFragment objects, in sequence.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			
			FloorPlansScrollFragment scrollFragment = new FloorPlansScrollFragment();
			Bundle bundle = new Bundle();
			bundle.putString("fileName", fileNames[position]);
			scrollFragment.setArguments(bundle);
			
			return scrollFragment;
		}

		@Override
		public int getCount() {
			// Zero pages means the pager is never given this adapter; the dialog branch handles
			// that case.
			return NUM_PAGES;
		}
	}
	
}
