package net.obdanor.imperio.properties.property;

import android.os.Bundle;

import net.obdanor.imperio.properties.json.ImperioProperty;

/**
 * Page "position" of the property gallery: the photo is decoded and shown as the floor plan pages
 * show theirs, from assets/Imperio Properties/&lt;name&gt;/Photos/&lt;position+1&gt;_&lt;Name&gt;.jpg.
 */
public class ScreenSlidePageFragment extends FloorPlansScrollFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImperioProperty property = (ImperioProperty) getActivity().getIntent().getExtras().getSerializable("property");
		// Example: property "Villa Elis" at position 0 gives assets/Imperio Properties/Villa
		// Elis/Photos/1_VillaElis.jpg. The folder keeps the spaces and the file name drops them.
		getArguments().putString("fileName", "assets/Imperio Properties/" + property.name + "/Photos/"
				+ (getArguments().getInt("position") + 1) + "_" + property.name.replaceAll(" ", "") + ".jpg");
	}
}
