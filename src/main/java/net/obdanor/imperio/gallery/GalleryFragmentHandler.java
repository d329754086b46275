/*
 * Runs a picture gallery made of two linked ViewPagers: a large pager showing full images and a
 * strip of thumbnails below it. Selecting a page in either pager moves the other to the same
 * index, so imageIDsBig and imageIDsSmall must list the same pictures in the same order.
 * Thumbnails load through Picasso, while large images are decoded on a background task at a sample
 * size chosen from the screen size. Tapping a large image hides the strip (single view), and only
 * in single view does a long press offer to save that image. populateView must run before
 * goToDoubleView or goToSingleView, since both use the pagers it finds.
 */
package net.obdanor.imperio.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import net.obdanor.imperio.ImperioBitmap;
import net.obdanor.imperio.MainActivity;
import net.obdanor.imperio.R;
import net.obdanor.imperio.SaveImageUtilities;

public class GalleryFragmentHandler{
    /**
     * True after goToSingleView and false after goToDoubleView; it starts false, so the save
     * dialog is off until a large image is tapped.
     */
    public boolean singleView;
    public ViewPager mPager;
    public ViewPager mPagerBig;
    private PagerAdapter mPagerAdapter;
    private PagerAdapter mPagerBigAdapter;
    private View view;
    private MainActivity.PlaceholderFragment fragment;
    /**
     * Read by the thumbnail touch listener to tell a tap from the end of a swipe on the strip.
     */
    private boolean scrolled = true;
    /**
     * Full-size images, one per page of the large pager; index i must match index i of
     * imageIDsSmall.
     */
    Integer[] imageIDsBig = {
            R.drawable.aa1_gallery,
            R.drawable.aa2_gallery,
            R.drawable.aa3_gallery,
            R.drawable.aa4_gallery,
            R.drawable.aa5_gallery,
            R.drawable.aa6_gallery,
            R.drawable.aa7_gallery,
            R.drawable.aa8_gallery,
            R.drawable.a1_gallery,
            R.drawable.a2_gallery,
            R.drawable.a3_gallery,
            R.drawable.a4_gallery,
            R.drawable.a5_gallery,
            R.drawable.a6_gallery,
            R.drawable.a7_gallery,
            R.drawable.a8_gallery,
            R.drawable.a9_gallery,
            R.drawable.a10_gallery,
            R.drawable.a11_gallery,
            R.drawable.a12_gallery,
            R.drawable.a13_gallery,
            R.drawable.a14_gallery,
            R.drawable.a15_gallery,
            R.drawable.a16_gallery,
            R.drawable.a17_gallery,
            R.drawable.a18_gallery,
            R.drawable.a19_gallery,
            R.drawable.a20_gallery,
            R.drawable.a33_gallery,
            R.drawable.a22_gallery,
            R.drawable.a23_gallery,
            R.drawable.a24_gallery,
            R.drawable.a34_gallery



    };

    /**
     * Both arrays hold 33 entries; the two pagers select pages by the same index, so the counts
     * must stay equal.
     */
    Integer[] imageIDsSmall = {
            R.drawable.aa1_gallery_thumb,
            R.drawable.aa2_gallery_thumb,
            R.drawable.aa3_gallery_thumb,
            R.drawable.aa4_gallery_thumb,
            R.drawable.aa5_gallery_thumb,
            R.drawable.aa6_gallery_thumb,
            R.drawable.aa7_gallery_thumb,
            R.drawable.aa8_gallery,
            R.drawable.a1_gallery_thumb,
            R.drawable.a2_gallery_thumb,
            R.drawable.a3_gallery_thumb,
            R.drawable.a4_gallery_thumb,
            R.drawable.a5_gallery_thumb,
            R.drawable.a6_gallery_thumb,
            R.drawable.a7_gallery_thumb,
            R.drawable.a8_gallery_thumb,
            R.drawable.a9_gallery,
            R.drawable.a10_gallery,
            R.drawable.a11_gallery_thumb,
            R.drawable.a12_gallery_thumb,
            R.drawable.a13_gallery_thumb,
            R.drawable.a14_gallery_thumb,
            R.drawable.a15_gallery_thumb,
            R.drawable.a16_gallery_thumb,
            R.drawable.a17_gallery_thumb,
            R.drawable.a18_gallery_thumb,
            R.drawable.a19_gallery,
            R.drawable.a20_gallery_thumb,
            R.drawable.a33_gallery_thumb,
            R.drawable.a22_gallery_thumb,
            R.drawable.a23_gallery_thumb,
            R.drawable.a24_gallery_thumb,
            R.drawable.a34_gallery_thumb
    };

    public GalleryFragmentHandler(MainActivity.PlaceholderFragment placeholderFragment, View rootView){
        view = rootView;
        fragment = placeholderFragment;
    }

    public View populateView(){

        // Instantiate a ViewPager and a PagerAdapter.
        mPagerBig = (ViewPager) view.findViewById(R.id.gallery_pager_big);
        // Keeps three pages on each side alive, so up to seven decoded large images can be held at
        // once.
        mPagerBig.setOffscreenPageLimit(3);
        mPagerBigAdapter = new BigPictureSlideAdapter();
        mPagerBig.setAdapter(mPagerBigAdapter);
        mPagerBig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the strip to the page just selected. ViewPager reports a selection only
                // when the current item changes, and the strip then calls back into this pager
                // with the index it already shows, so the two pagers do not keep triggering each
                // other.
                mPager.setCurrentItem(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mPager = (ViewPager) view.findViewById(R.id.gallery_pager);
        Resources res = fragment.getActivity().getResources();
        // The gap between pages comes from the viewpager_margin dimension.
        mPager.setPageMargin(res.getDimensionPixelOffset(R.dimen.viewpager_margin));
        // Keeps four thumbnails on each side alive, so up to nine are held at once.
        mPager.setOffscreenPageLimit(4);
        mPagerAdapter = new ScreenSlidePagerAdapter();
        mPager.setAdapter(mPagerAdapter);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Marks a scroll (the strip has moved) so the touch-up that ends a swipe is not
                // taken as a tap on a thumbnail.
                scrolled = positionOffsetPixels != 0;
            }
            @Override
            public void onPageSelected(int position) {
                mPagerBig.setCurrentItem(position, true);
            }
            // Any change of scroll state, such as settling or going idle, clears the flag, so the
            // next touch-up counts as a tap again unless the strip moves first.
            @Override
            public void onPageScrollStateChanged(int state) {scrolled = false;}});

        return view;
    }

    public void goToDoubleView(){
        mPager.setVisibility(View.VISIBLE);
        // In double view the large pager gets the inverted drop shadow, and requestLayout makes
        // the pager lay out again now that the strip is visible.
        mPagerBig.setBackgroundResource(R.drawable.drop_shadow_inverted);
        mPagerBig.requestLayout();
        singleView = false;
    }

    public void goToSingleView(){
        // GONE instead of INVISIBLE, so the hidden strip takes up no space and the large pager can
        // fill the screen.
        mPager.setVisibility(View.GONE);
        mPagerBig.setBackgroundColor(Color.WHITE);

        singleView = true;
    }

    private class ScreenSlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageIDsSmall.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            // Each thumbnail page fills the whole width of the strip.
            return 1f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_small_icon_layout, container, false);
            ImageView thumbnail = (ImageView) itemView.findViewById(R.id.small_gallery_icon);

            //Set small images loaded - there are a lot of images
            Picasso.with(fragment.getActivity()).load(imageIDsSmall[position]).into(thumbnail);

            thumbnail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The touch is always consumed by returning true.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.d("TouchTest", "Touch down");
                    } else {
                        // A release counts as a tap only if no scroll was seen since the last
                        // state change; for example, a swipe that moved the strip by 40 pixels set
                        // scrolled to true, so its touch-up does not select a thumbnail.
                        if (event.getAction() == MotionEvent.ACTION_UP && !scrolled) {
                            mPager.setCurrentItem(position, true);
                        }
                    }
                    // Consuming every event, ACTION_DOWN included, is what lets this listener
                    // receive the matching ACTION_UP.
                    return true;
                }
            });
            container.addView(itemView);
            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of gallery_small_icon_layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }

    private class BigPictureSlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageIDsBig.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_big_icon_layout, container, false);
            ImageView imgBig = (ImageView) itemView.findViewById(R.id.gallery_image);
            // The drawable resource id travels on the view as its tag and is read back just below
            // for the background decode.
            imgBig.setTag(imageIDsBig[position]);


            final Integer imageViewTag = (Integer) imgBig.getTag();
            // Held for the background task, which may still run after the fragment has detached.
            final Activity activity = fragment.getActivity();

            AsyncTask<ImageView, Integer, Bitmap> asyncTask = new AsyncTask<ImageView, Integer, Bitmap>() {
                // Set on the background thread in doInBackground and read in onPostExecute on the
                // UI thread; AsyncTask makes the value written in the first visible in the second.
                ImageView imageView;
                @Override
                protected Bitmap doInBackground(ImageView... params) {
                    imageView = params[0];

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass only reads the image's width and height into options and
                    // returns no bitmap, so no pixel memory is used to measure it.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(activity.getResources(), imageViewTag, options);

                    // The sample size is worked out by ImperioBitmap from the measured size and
                    // the screen's pixel width and height; decoding at that size keeps large
                    // drawables from being loaded at full size.
                    options.inSampleSize = ImperioBitmap.calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);

                    // The second pass decodes the pixels, now scaled down by inSampleSize.
                    options.inJustDecodeBounds = false;
                    return BitmapFactory.decodeResource(activity.getResources(), imageViewTag, options);
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    imageView.setImageBitmap(result);
                    imageView.setVisibility(View.VISIBLE);
                    // The long-press listener is attached only once the bitmap is shown, so there
                    // is nothing to save until decoding ends.
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            boolean didConsume = false;

                            if(singleView) {
                                didConsume = true;

                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                builder.setMessage(R.string.save_image);
                                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The file name comes from the page index, so image 5 is
                                        // saved as "Imperio5".
                                        String filename = "Imperio" + position;
                                        SaveImageUtilities.saveImage(fragment.getActivity(), filename, imageView);
                                    }
                                });
                                builder.setNegativeButton("NO", null);


                                builder.create().show();

                            }

                            // When not in single view this returns false, so the press is not
                            // consumed and the click listener may still run on release, which
                            // switches to single view.
                            return didConsume;
                        }
                    });

                }
            };
            asyncTask.execute(imgBig);

            // Tapping any large image hides the thumbnail strip; this adapter holds no code that
            // returns to double view.
            imgBig.setOnClickListener(new ImageView.OnClickListener(){
                public void onClick(View view) {
                    goToSingleView();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of gallery_big_icon_layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }
}
