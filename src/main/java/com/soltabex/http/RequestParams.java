package com.soltabex.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	String encode() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return body.toString();
	}
}
