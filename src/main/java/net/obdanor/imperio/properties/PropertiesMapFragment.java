package net.obdanor.imperio.properties;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import net.obdanor.imperio.properties.json.ImperioProperty;
import net.obdanor.imperio.properties.json.Response;

/**
 * The Properties section's map tab: one marker per property of the list that
 * PropertiesListFragment parsed, with the camera on all of them.
 */
public class PropertiesMapFragment extends SupportMapFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parsed list is in the activity's intent under "response", the state
        // MainActivity.jsonLoaded marks.
        Response response = (Response) getActivity().getIntent().getSerializableExtra("response");
        // Nothing to show until the list has been loaded.
        if (response == null)
            return;
        GoogleMap map = getMap();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (ImperioProperty property : response.properties.property) {
            // Coordinates are strings in the parsed data; a value that is not a number throws
            // NumberFormatException here.
            LatLng position = new LatLng(Double.parseDouble(property.latitude), Double.parseDouble(property.longitude));
            map.addMarker(new MarkerOptions().position(position).title(property.name));
            bounds.include(position);
        }
        // LatLngBounds.Builder.build throws when nothing was included, so the camera moves only
        // with at least one marker. 64 is the padding around them in pixels.
        if (!response.properties.property.isEmpty())
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 64));
    }
}
