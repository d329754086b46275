/*
 * Fills each property row with text from the parsed JSON plus a banner and a logo read from
 * expansion assets. getView reuses rows through a holder stored in the view tag, clears both
 * images, tags each image view with "position:path" and starts two AsyncTasks that decode the
 * images off the UI thread and set them when done. A row click opens PropertyMainActivity with
 * that row's item. Rows with no bedrooms value hide the count and show the commercial development
 * label.
 */
package net.obdanor.imperio.properties;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;
import net.obdanor.imperio.properties.property.PropertyMainActivity;

/**
 * The context must be an Activity, since it is cast for inflating rows and used to start the
 * detail activity.
 */
public class PropertiesArrayAdapter extends ArrayAdapter<ImperioProperty> {
    private Context context;
    private int resource;
    private List<ImperioProperty> properties;
    private HashMap<Integer, Bitmap> bannerBitmaps, logoBitmaps;
    private Object bannerBitmapLock, logoBitmapsLock;

    public PropertiesArrayAdapter(Context context, int resource, List<ImperioProperty> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        properties = objects;
        bannerBitmaps = new HashMap<Integer, Bitmap>();
        logoBitmaps = new HashMap<Integer, Bitmap>();
        bannerBitmapLock = new Object();
        logoBitmapsLock = new Object();
    }

    /**
     * txtViewBedroomsBlue is the label beside the bedroom count, and its text changes with the
     * item type.
     */
    class PropertiesViewHolder {
        ImageView imgViewBackground, imgViewLogo;
        TextView txtViewStatus, txtViewArea, textViewBedrooms, textViewDelivery, txtViewBedroomsBlue;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PropertiesViewHolder mHolder;

        // inflate properties row
        if (view == null) {
            // Throws ClassCastException if the adapter was built with a context that is not an
            // Activity.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(resource, parent, false);
            mHolder = new PropertiesViewHolder();

            // set the image views and other text views with their correct lookups
            mHolder.imgViewBackground = (ImageView) view.findViewById(R.id.imgview_banner);
            mHolder.imgViewLogo = (ImageView) view.findViewById(R.id.imgview_logo);
            mHolder.txtViewStatus = (TextView) view.findViewById(R.id.txtview_status_action);
            mHolder.txtViewArea = (TextView) view.findViewById(R.id.txtview_area_action);
            mHolder.textViewBedrooms = (TextView) view.findViewById(R.id.txtview_bedrooms_action);
            mHolder.textViewDelivery = (TextView) view.findViewById(R.id.txtview_delivery_action);
            mHolder.txtViewBedroomsBlue = (TextView) view.findViewById(R.id.txtview_bedrooms);
            // The holder is kept on the row so recycled rows can fetch it in the else branch.
            view.setTag(mHolder);
        } else {
            mHolder = (PropertiesViewHolder) view.getTag();
        }

        // properties name
        String propertyName = properties.get(position).name;
        // Only spaces are removed; "Sea View" becomes "SeaView".
        String propertyNameNoSpacing = properties.get(position).name.replaceAll(" ", "");

        // get banners
        String zipImagePathBanner = "assets/Imperio Properties/" + propertyName + "/List_"
                + propertyNameNoSpacing + ".jpg";

        // For "Sea View" this is "assets/Imperio Properties/Sea View/SeaViewLogo2x.png".
        String zipImagePathLogo = "assets/Imperio Properties/" + propertyName + "/"
                + propertyNameNoSpacing + "Logo2x.png";

        /**
         *     +++++++++++++++++++++++++++++++++ BANNER ++++++++++++++++++++++++++++++++++++
         */
        // clear images left over from a recycled row
        mHolder.imgViewBackground.setImageBitmap(null);
        mHolder.imgViewLogo.setImageBitmap(null);

        //assign each imageview with path and position integer
        mHolder.imgViewBackground.setTag(position + ":" + zipImagePathBanner);
        mHolder.imgViewLogo.setTag(position + ":" + zipImagePathLogo);

        // load the banner in a background thread
        new AsyncTask<ImageView, Integer, Bitmap>() {
            ImageView imageview;
            String[] splitter;
            InputStream isBanner = null;

            @Override
            protected Bitmap doInBackground(ImageView... params) {
                imageview = params[0];
                // Index 1 is the text after the first ':', which is the asset path. The position
                // in index 0 is not read here.
                splitter = imageview.getTag().toString().split(":");
                isBanner = GetExpansionassets.getInputStreamFromZip(getContext(), splitter[1]);
                // decodeStream returns null if the data cannot be decoded, and then onPostExecute
                // sets a null bitmap, so the image stays empty.
                Bitmap bannerBitmap = BitmapFactory.decodeStream(isBanner);
                // The stream is closed right after decoding, before the bitmap goes back to the UI
                // thread.
                GetExpansionassets.closeInputStream(isBanner);
                return bannerBitmap;
            }

            // AsyncTask runs this on the UI thread, which is why the image view can be updated
            // here and not in doInBackground.
            @Override
            protected void onPostExecute(Bitmap result) {
                // load bitmap into the imageView
                imageview.setImageBitmap(result);
            }
        }.execute(mHolder.imgViewBackground);

        /**
         *     +++++++++++++++++++++++++++++++++ LOGO ++++++++++++++++++++++++++++++++++++
         */

        new AsyncTask<ImageView, Integer, Bitmap>() {
            ImageView imageview;
            String[] splitter;
            InputStream isLogo = null;

            @Override
            protected Bitmap doInBackground(ImageView... params) {
                // Works like the banner task, but the tag of the logo view gives the logo path.
                imageview = params[0];
                splitter = imageview.getTag().toString().split(":");
                isLogo = GetExpansionassets.getInputStreamFromZip(getContext(), splitter[1]);
                Bitmap logoBitmap = BitmapFactory.decodeStream(isLogo);
                GetExpansionassets.closeInputStream(isLogo);
                return logoBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // load bitmap into the imageView
                imageview.setImageBitmap(result);
            }
        }.execute(mHolder.imgViewLogo);

        // populate properties from JSON
        mHolder.txtViewStatus.setText(properties.get(position).construction_status);
        mHolder.txtViewArea.setText(properties.get(position).area);
        // A null bedrooms value marks a commercial item: the count is hidden with GONE and the
        // label shows the commercial development string. The VISIBLE in the other branch undoes a
        // GONE left on a recycled row.
        if (properties.get(position).bedrooms != null) {
            mHolder.textViewBedrooms.setVisibility(View.VISIBLE);
            mHolder.textViewBedrooms.setText(properties.get(position).bedrooms);
            mHolder.txtViewBedroomsBlue.setText(R.string.bedrooms);
        } else {
            mHolder.textViewBedrooms.setVisibility(View.GONE);
            mHolder.txtViewBedroomsBlue.setText(R.string.commercial_development);
        }
        mHolder.textViewDelivery.setText(properties.get(position).delivery);

        // on click start PropertyMainActivity
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PropertyMainActivity.class);
                // Passes the tapped item itself, as a Serializable extra.
                intent.putExtra("property", properties.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
