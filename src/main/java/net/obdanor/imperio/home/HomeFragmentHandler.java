/*
 * Builds the home screen's image gallery inside a fragment's root view: populateView finds the
 * pager, the bullet strip and the property-name label, adds one bullet per image, and attaches an
 * adapter that creates one page fragment per image. A page-change listener keeps the bullets and
 * the label in step with the current page. imageIDs and propertyNames are read by the same pager
 * position, and savedstate holds the last selected position between calls.
 */
package net.obdanor.imperio.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import net.obdanor.imperio.MainActivity;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.BulletImageView;

public class HomeFragmentHandler {
	private PagerAdapter mPagerAdapter;
	private static int GALLERY_NUM_PAGES =1;
	private ViewPager mPager;
	View view;
	private MainActivity.PlaceholderFragment placeholderFragment;
	public LinkedList<ImageView> bulletsImageviews;
	private TextView propertyNameView;
	/**
	 * Indexed in parallel with imageIDs, so position 1 shows homepage8 under "Elysia Residences";
	 * it needs at least as many entries as imageIDs because onPageSelected indexes it by pager
	 * position.
	 */
	String propertyNames[] = {
			"Premier Residences",
			"Elysia Residences",
			"Premier Residences",
			"Primavera Springs",
			"Buena Vista Residences",
			"Buena Vista Residences",
			"Primavera Springs",
			"Noble Centre",
			"Villa Elis",
			"Buena Vista Residences"
						};
	/**
	 * Array order is page order, and its length sets both the bullet count and getCount.
	 */
	Integer[] imageIDs = {
			R.drawable.homepage1,
			R.drawable.homepage8,
			R.drawable.homepage2,
			R.drawable.homepage3,
			R.drawable.homepage4,
			R.drawable.homepage5,
			R.drawable.homepage6,
			R.drawable.homepage7,
			R.drawable.homepage9,
			R.drawable.homepage10
	};
	private ImageView imgView;
	/**
	 * Starts at 0 and is updated by onPageSelected, so populateView opens with the remembered
	 * page's bullet and name.
	 */
	private int savedstate;
	public HomeFragmentHandler(MainActivity.PlaceholderFragment placeholderFragment,
			View rootView) {
		view = rootView;
		this.placeholderFragment = placeholderFragment;
	}

	public View populateView() {

		mPager = (ViewPager) view.findViewById(R.id.pager);
		LinearLayout bulletsLayout = (LinearLayout) view.findViewById(R.id.bullets_layout);
		propertyNameView = (TextView) view.findViewById(R.id.home_property_name);
		
		//  generate bullets for gallery
		bulletsImageviews = new LinkedList<ImageView>();
		// One bullet per image, so bullet i stands for page i.
		for(int i=0;i<imageIDs.length;i++){
			BulletImageView bulletImageview = new BulletImageView(placeholderFragment.getActivity());
			bulletsImageviews.add(bulletImageview);
			bulletsLayout.addView(bulletImageview);
		}
		

		
		// Uses the child fragment manager so the page fragments are nested inside the placeholder
		// fragment.
		mPagerAdapter = new ScreenSlidePagerAdapter(placeholderFragment.getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// Keeps three pages on each side alive, so up to seven page fragments and their bitmaps
		// stay in memory.
		mPager.setOffscreenPageLimit(3);
		// Marks the starting bullet here because the listener only repaints bullets when a scroll
		// state changes.
		bulletsImageviews.get(savedstate).setBackgroundResource(R.drawable.black_bullet);
		propertyNameView.setText(propertyNames[savedstate]);
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// Runs on every scroll-state change (dragging, settling, idle), so the last call,
				// at idle, paints the landed page black and every other bullet blue.
				bulletsImageviews.get(mPager.getCurrentItem()).setBackgroundResource(R.drawable.black_bullet);
				for (ImageView imgView: bulletsImageviews){
					if(!imgView.equals(bulletsImageviews.get(mPager.getCurrentItem()))){
						imgView.setBackgroundResource(R.drawable.blue_bullet);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				savedstate = position;
				propertyNameView.setText(propertyNames[position]);
			}
		});
		

		return view;

	}
	
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter{

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// The drawable id goes through the arguments bundle because FragmentStatePagerAdapter
			// may destroy and recreate pages, and the page fragment reads it back under the key
			// "drawableId".
			HomePagesFragment fragment = new HomePagesFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("drawableId", imageIDs[position]);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return imageIDs.length;
		}
		
	}

}
