/*
 * Builds each row of the left drawer list from a list of DrawerArrayAdapterObject entries, each
 * holding a string resource id and a drawable resource id. The adapter inflates layout_drawer once
 * per new row and keeps the row's text and icon views in a ViewHolder stored as the row's tag.
 * Recycled rows reuse that holder instead of searching the layout again.
 */
package net.obdanor.imperio.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obdanor.imperio.R;

/**
 * Populates the left drawer with a list of buttons.
 */
public class DrawerArrayAdapter extends ArrayAdapter<DrawerArrayAdapterObject>{
    /**
     * The same list given to the superclass, so getCount and getView read the same entries.
     */
    private List<DrawerArrayAdapterObject> listOfDrawerObjects;


    public DrawerArrayAdapter(Context contextIn,  List<DrawerArrayAdapterObject> listOfDrawerObjectsIn) {
        super(contextIn, R.layout.layout_drawer, listOfDrawerObjectsIn);
        this.listOfDrawerObjects = listOfDrawerObjectsIn;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its holder is built once.
        if(convertView == null){

            mHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.layout_drawer, parent, false);

            mHolder.txtView = (TextView) convertView.findViewById(R.id.drawerTextView);
            mHolder.imgView = (ImageView) convertView.findViewById(R.id.drawer_icon);

            // The holder is stored on the row so a later getView for a recycled row can skip
            // findViewById.
            convertView.setTag(mHolder);
        }
        else{

            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both fields are resource ids, so text goes through setText(int) and the icon through
        // setImageResource.
        mHolder.txtView.setText(listOfDrawerObjects.get(position).text);
        mHolder.imgView.setImageResource(listOfDrawerObjects.get(position).drawable);

        return convertView;

    }
    private class ViewHolder {
        TextView txtView;
        ImageView imgView;
    }
}
