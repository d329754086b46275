/*
 * Shows one news item, taken entirely from the launching intent's extras "url", "title", "date"
 * and "content", as sent by NewsArrayAdapter. The image is loaded by Picasso from the URL and the
 * texts go into their views. onStart and onStop open and close a Flurry analytics session around
 * the visible lifetime.
 */
package net.obdanor.imperio.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import net.obdanor.imperio.R;

public class NewsContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Requires the activity to be started with extras; each field below reads from this
		// bundle.
		Bundle bundle = i.getExtras();
		
		//  set layout activity
		setContentView(R.layout.layout_activity_news_conent);
		
		//	picasso image with url
		ImageView imageView = (ImageView) findViewById(R.id.newsPhoto_activity);
		Picasso.with(this)
		.load(bundle.getString("url"))
		.into(imageView);
		
		//  set news title and news date
		TextView txtViewTitle = (TextView) findViewById(R.id.newsTitle_activity);
		txtViewTitle.setText(bundle.getString("title"));
		
		TextView txtViewDate = (TextView) findViewById(R.id.newsDate_activity);
		txtViewDate.setText(bundle.getString("date"));
		
		//  set text content of news
		TextViewEx txtViewEx = (TextViewEx) findViewById(R.id.news_content_activity);
		// The content view is TextViewEx, whose setText takes an extra boolean, here false.
		txtViewEx.setText(bundle.getString("content"), false);
		// Lets the content text scroll within its own view.
		txtViewEx.setMovementMethod(new ScrollingMovementMethod());
		this.getActionBar().hide();
		
	}
	@Override
	protected void onStart() {
		super.onStart();

		// Paired with onEndSession in onStop so each session covers one visible period.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		FlurryAgent.setLogEnabled(true);

		FlurryAgent.setLogEvents(true);

		FlurryAgent.setLogLevel(Log.VERBOSE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}
}
