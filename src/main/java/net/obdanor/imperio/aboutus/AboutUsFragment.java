package net.obdanor.imperio.aboutus;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import net.obdanor.imperio.R;

/**
 * Shows a textview and populates it with the about us text.
 */
public class AboutUsFragment{

    public AboutUsFragment(){
    }

    /**
     * Load the About Us text and scroll it.
     * @param rootView the view holding the about us textview
     */
    public View populateView(View rootView) {
        TextView textView = (TextView) rootView.findViewById(R.id.about_us_txtview);
        textView.setText(R.string.about_us);
        // Lets the text scroll inside the TextView itself when it is longer than the view, without
        // needing a ScrollView around it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        return rootView;
    }
}
