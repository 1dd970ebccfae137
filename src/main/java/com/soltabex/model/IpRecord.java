/*
 * Plain holder of public string and int fields for one record, with no behavior.
 */
package com.soltabex.model;

public class IpRecord {
	public String id, ip, ck, time, area, keyword, refUrl, url, date, subject, sender, receiver, text;
	public int index, type, status;
}
