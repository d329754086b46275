/*
 * Plain holder for one news item's id, content, date, title and image file.
 */
package net.obdanor.imperio.news;

import com.parse.ParseFile;

import java.util.Date;

public class NewsObject {
	public String id;
	public String content;
	public Date newDate;
	public String title;
	public ParseFile imageBytes;

}
