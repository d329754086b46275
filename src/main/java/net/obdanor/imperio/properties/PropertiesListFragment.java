/*
 * Shows the list of properties, taken from a JSON file in the expansion assets the first time and
 * from the hosting activity's intent after that. On the first load it picks data_ru, data_zh or
 * data_en by the language in MainActivity.locale, parses it with Gson, reverses the property list
 * and stores the Response in the intent under "response". It then sets MainActivity.jsonLoaded so
 * later instances skip the parse. The list view gets a PropertiesArrayAdapter only when a Response
 * is present.
 */
package net.obdanor.imperio.properties;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Locale;

import net.obdanor.imperio.GetExpansionassets;
import net.obdanor.imperio.MainActivity;
import net.obdanor.imperio.R;
import net.obdanor.imperio.properties.json.Response;

public class PropertiesListFragment extends Fragment {

    /**
     * Stays null if parsing failed, or if the intent had no extras, and then no adapter is set.
     */
    private Response responseBackup;
    /**
     * Kept from onAttach because onCreateView needs the activity for reading the zip, for the
     * intent and for the adapter.
     */
    private Activity mActivity;

    public PropertiesListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_properties, container, false);

        // jsonLoaded is a static flag on MainActivity, so it is shared by every instance of this
        // fragment.
        if (!MainActivity.jsonLoaded) {
            try {
                InputStream is;
                if (MainActivity.locale.getLanguage() == MainActivity.russianLocale.getLanguage()) {
                    is = GetExpansionassets.getInputStreamFromZip(mActivity,
                            "assets/data_ru.json");
                    System.out.println("it equals");
                } else if (MainActivity.locale.getLanguage() == Locale.CHINESE
                        .getLanguage()) {
                    is = GetExpansionassets.getInputStreamFromZip(mActivity,
                            "assets/data_zh.json");
                } else {
                    is = GetExpansionassets.getInputStreamFromZip(mActivity,
                            "assets/data_en.json");
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                Gson gson = new Gson();
                // Gson maps the JSON fields straight onto Response and its nested classes.
                responseBackup = gson.fromJson(br, Response.class);
                br.close();
                // Reverses the list in place before it is stored, so the intent copy is in the
                // same order; for example a file listing [A, B, C] is shown as C, B, A.
                Collections.reverse(responseBackup.properties.property);
                // Later views (and the map) take this same list from the activity's intent.
                mActivity.getIntent().putExtra("response", responseBackup);
                // This is reached only when no exception was thrown, so after a failure the flag
                // stays false and the next onCreateView tries the parse again.
                MainActivity.jsonLoaded = true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            // Gets back the Response put in the intent by the first load.
            Bundle bundle = mActivity.getIntent().getExtras();
            if (bundle != null)
                responseBackup = (Response) bundle.getSerializable("response");
        }


        /**
         * List View for properties;
         * Most important part is in the PropertiesArrayAdapter.java
         */
        ListView listView = (ListView) view.findViewById(R.id.listview_properties);
        if (responseBackup != null)
            listView.setAdapter(new PropertiesArrayAdapter(mActivity, R.layout.row_properties, responseBackup.properties.property));
        return view;
    }
}
