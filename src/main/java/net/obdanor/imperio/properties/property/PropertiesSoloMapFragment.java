/*
 * Reads the property passed in the activity's intent under "property", places one marker titled
 * with its name at its latitude and longitude, and moves the camera there at zoom 15 without
 * animation.
 */
package net.obdanor.imperio.properties.property;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.obdanor.imperio.properties.json.ImperioProperty;

/**
 * The property screen's map tab: a marker at the property, with the camera on it.
 */
public class PropertiesSoloMapFragment extends SupportMapFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The extra must be present and both coordinates must be numeric strings, because they are
		// parsed with Double.parseDouble.
		ImperioProperty property = (ImperioProperty) getActivity().getIntent().getExtras().getSerializable("property");
		LatLng position = new LatLng(Double.parseDouble(property.latitude), Double.parseDouble(property.longitude));
		getMap().addMarker(new MarkerOptions().position(position).title(property.name));
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
	}
}
