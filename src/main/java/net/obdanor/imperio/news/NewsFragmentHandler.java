/*
 * Loads the news list for the app's current language from Parse and shows it in the list view.
 * populateView shows a cancelable progress dialog, starts a background query, and returns the view
 * at once. The query callback later shows either an error dialog or a NewsArrayAdapter. A
 * cancelled flag guarded by lock is shared between the dialog's cancel listener and the query
 * callback.
 */
package net.obdanor.imperio.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.Locale;

import net.obdanor.imperio.MainActivity;
import net.obdanor.imperio.R;

public class NewsFragmentHandler {
	MainActivity.PlaceholderFragment fragment;
	View view;
	/**
	 * Set only by the dialog's cancel listener and never cleared, so after a cancel every later
	 * result on this handler is dropped.
	 */
	boolean cancelled;
	Object lock = new Object();
	public NewsFragmentHandler(MainActivity.PlaceholderFragment placeholderFragment,
			View rootView) {
		this.fragment = placeholderFragment;
		this.view = rootView;
	}

	public View populateView() {
		
		final Activity activity = fragment.getActivity();
		final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setTitle("Please Wait");
		progressDialog.setMessage("Downloading News...");
	    // Cancelling the dialog marks the load as abandoned and tells the user the news could not
	    // be downloaded.
	    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				synchronized(lock){
					cancelled = true;
				}
				Toast.makeText(activity, "Could Not Download News", Toast.LENGTH_LONG).show();
			}
		});
	    progressDialog.show();
	    // Maps the locale to the stored language code: Russian gives "RU", Chinese gives
	    // "ZH-HANS", and any other language, for example French, falls back to "EN".
	    String language = "EN";
	    if(MainActivity.locale.getLanguage().equals(MainActivity.russianLocale.getLanguage())){
	    	language="RU";
	    } else if (MainActivity.locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
	    	language ="ZH-HANS";
	    }
	    System.out.println(language);
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("NewsItem");
		// Newest items come first.
		query.addDescendingOrder("newsDate");
		query.whereEqualTo("language", language);
		query.findInBackground(new FindCallback<ParseObject>() {
			
			@Override
			public void done(List<ParseObject> newsList, ParseException e) {
				// The lock keeps cancel and completion from interleaving: if cancel came first,
				// the result is ignored and the dialog is not touched again.
				synchronized(lock){
					if(!cancelled){
						progressDialog.dismiss();
						// A non-null exception means the query failed, so newsList is not used.
						if(e!=null){
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage("Could not download news");
							builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									
								}
							});
							builder.create().show();
						}else{
							ListView listView = (ListView) view.findViewById(R.id.newsListView);
							// An empty result gives an adapter with no rows.
							listView.setAdapter(new NewsArrayAdapter(activity,R.layout.row_news,newsList));
						}
					}
				}
			}
		});
		
		

		return view;

	}

}
