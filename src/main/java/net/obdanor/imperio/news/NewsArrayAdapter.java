/*
 * Fills list rows from Parse news objects: each row shows the photo loaded by Picasso from the
 * object's "photo" file URL, the "title" text and the "newsDate" date. Views are found once per
 * inflated row and kept in a holder stored in the row's tag. Tapping a row opens
 * NewsContentActivity with the url, formatted date, title and content as extras.
 */
package net.obdanor.imperio.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.obdanor.imperio.R;

public class NewsArrayAdapter extends ArrayAdapter<ParseObject> {
	private Context context;
	List<ParseObject> newsList;

	public NewsArrayAdapter(Context context, int resource,
			List<ParseObject> list) {
		super(context, resource, list);
		this.context = context;
		this.newsList = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		NewsViewHolder mHolder;

		if (row == null) {
			// The context must be an Activity, since it is cast to one to get the layout inflater.
			row = ((Activity) context).getLayoutInflater().inflate(
					R.layout.row_news, parent, false);

			mHolder = new NewsViewHolder(); // object creation for
													// viewHolder
			mHolder.imgView = (RoundedImageView) row
					.findViewById(R.id.imgview_news);
			mHolder.newsName = (TextView) row.findViewById(R.id.txview_news);
			mHolder.date = (TextView) row.findViewById(R.id.txtview_date);

			row.setTag(mHolder);
		} else {

			// A recycled row already carries its holder, so no lookups are repeated.
			mHolder = (NewsViewHolder) row.getTag();

		}

		Picasso.with(context)
				.load(newsList.get(position).getParseFile("photo").getUrl())
				.into(mHolder.imgView);

		// Day is zero-padded, month is not, and time uses the 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy HH:mm",
				Locale.UK);
		final String dateOut = sdf.format(newsList.get(position).getDate("newsDate"));

		mHolder.newsName.setText(newsList.get(position).getString("title"));

		mHolder.date.setText(dateOut);
		
		// A new listener is set on each bind so a recycled row opens the item now at this
		// position.
		row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, NewsContentActivity.class);
				
				i.putExtra("url", newsList.get(position).getParseFile("photo").getUrl());
				// The already formatted string is passed, so the detail screen shows the same date
				// text as the row.
				i.putExtra("date", dateOut);
				i.putExtra("title", newsList.get(position).getString("title"));
				i.putExtra("content", newsList.get(position).getString("content"));
				context.startActivity(i);
				
			}
		});

		return row;
	}

	class NewsViewHolder {
		TextView newsName;
		RoundedImageView imgView;
		TextView date;

	}

}
