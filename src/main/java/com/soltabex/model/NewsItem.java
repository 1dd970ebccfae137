/*
 * Plain holder of one message's id, state, title, content and dates, with no behavior.
 */
package com.soltabex.model;

public class NewsItem {
	public int id, state;
	public String title, content, date, endDate;
}
