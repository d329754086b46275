/*
 * Binds a list of properties to row views, showing status, area, bedrooms and delivery text for
 * each row. Rows are reused through a view holder stored in the row's tag, so the findViewById
 * lookups run only when a row is first inflated. Every row gets a click listener that opens
 * PropertyMainActivity with the single property given to the constructor as the "property" extra.
 * The context must be an Activity, because it is used both for inflating and for starting the
 * activity.
 */
package net.obdanor.imperio.properties;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.ImperioProperty;
import net.obdanor.imperio.properties.property.PropertyMainActivity;

/**
 * Populates the property rows; this is all done in the
 * method getView() - which is inside ArrayAdapter class which we use
 * to inflate our custom XML file
 */

public class InfoAdapter extends ArrayAdapter<ImperioProperty> {
    private Context context;
    private int resource;
    private List<ImperioProperty> properties;
    /**
     * The one item sent to PropertyMainActivity, whichever row is tapped.
     */
    private ImperioProperty property;


    public InfoAdapter(Context context, int resource, List<ImperioProperty> objects, ImperioProperty mProperty) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        properties = objects;
        property = mProperty;
    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    class PropertiesViewHolder {
        ImageView imgViewBackground, imgViewLogo;
        TextView txtViewStatus, txtViewArea, textViewBedrooms, textViewDelivery;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PropertiesViewHolder mHolder;

        // inflate properties row
        if (view == null) {
            // The cast throws ClassCastException if the adapter was built with a context that is
            // not an Activity.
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
            // The holder is stored on the row so the else branch can get it back when the list
            // hands in a recycled view.
            view.setTag(mHolder);
        } else {
            mHolder = (PropertiesViewHolder) view.getTag();
        }

        // properties name
        String propertyName = properties.get(position).name;
        // Removes spaces only; for example "Sea View" becomes "SeaView".
        String propertyNameNoSpacing = properties.get(position).name.replaceAll(" ", "");

        // get banners
        String pathToExpansionBanner = "Imperio Properties/" + propertyName + "/Photos/1_" + propertyNameNoSpacing + ".jpg";
        String pathToExpansionLogo = "Imperio Properties/" + propertyName + "/" + propertyNameNoSpacing + "Logo2x.png";

        // populate properties from JSON
        mHolder.txtViewStatus.setText(properties.get(position).construction_status);
        mHolder.txtViewArea.setText(properties.get(position).area);
        mHolder.textViewBedrooms.setText(properties.get(position).bedrooms);
        mHolder.textViewDelivery.setText(properties.get(position).delivery);

        // A new listener replaces the old one on each bind, so a recycled row does not keep its
        // earlier listener.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PropertyMainActivity.class);
                // The same constructor item is sent for every position.
                intent.putExtra("property", property);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
