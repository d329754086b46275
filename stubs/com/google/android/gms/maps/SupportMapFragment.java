/*
 * Plain stand-in for Google Maps' SupportMapFragment (Google Maps is not served here): a support
 * Fragment whose view is the stand-in map of GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(getActivity());
        return map.view;
    }

    /** The map, once the view is created. */
    public final GoogleMap getMap() {
        return map;
    }
}
