package net.obdanor.imperio.properties;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import net.obdanor.imperio.MainActivity;
import net.obdanor.imperio.R;

/**
 * Builds the tab host with the list and map tabs
 * for the properties section
 */

public class PropertiesFragmentHandler {

    private MainActivity.PlaceholderFragment fragment;
    private FragmentTabHost mTabHost;

    /**
     * rootView is accepted but not kept.
     */
    public PropertiesFragmentHandler(MainActivity.PlaceholderFragment frag, View rootView) {
        this.fragment = frag;
    }

    /**
     * Creates the tab host and adds the list and map tabs.
     * @return the populated tab host
     */
    public View populateView() {
        // The tab host is built from the fragment's activity, so this must run after the fragment
        // is attached.
        mTabHost = new FragmentTabHost(fragment.getActivity());
        // The child fragment manager keeps the tab fragments nested within this fragment.
        mTabHost.setup(fragment.getActivity(), fragment.getChildFragmentManager(), R.layout.fragment_main);
        mTabHost.addTab(mTabHost.newTabSpec("List")
                .setIndicator(fragment.getActivity().getLayoutInflater().inflate(R.layout.tab_list_view, null)),
                PropertiesListFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Map")
                .setIndicator(fragment.getActivity().getLayoutInflater().inflate(R.layout.tab_map_view, null)),
                PropertiesMapFragment.class, null);
        return mTabHost;
    }
}
