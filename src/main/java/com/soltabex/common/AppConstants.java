/*
 * Fixed settings shared across the app: a server base read once from a system property, the
 * version and news URLs built from it, the relative request paths, retry and padding numbers, and
 * a folder on external storage for local files.
 */
package com.soltabex.common;

import android.os.Environment;

public class AppConstants {
	/** The server setting: the system property zchelper.server, e.g. http://localhost:8080 */
	public static final String SERVER = System.getProperty("zchelper.server", "http://localhost:8080");

	/**
	 * Built once when the class loads, so setting the zchelper.server property afterwards does not
	 * change these URLs.
	 */
	public static final String VERSION_URL = SERVER + "/version.txt";
	public static final String NEWS_URL = SERVER + "/news.xml";

	/**
	 * Relative paths; the tests' request logs show them under the /site2 base, for example
	 * /site2/login and /site2/block/delete.
	 */
	public static final String LOGIN_PATH = "/login";
	public static final String REGISTER_PATH = "/register";
	public static final String LOGOUT_PATH = "/logout";
	public static final String PROFILE_PATH = "/profile";
	public static final String VISIT_LIST_PATH = "/visit/list";
	public static final String VISIT_DETAIL_PATH = "/visit/detail";
	public static final String IP_DETAIL_PATH = "/visit/ipck";
	public static final String IP_LIST_PATH = "/ip/list";
	public static final String VISITORS_PATH = "/visitor/list";
	public static final String KEYWORD_LIST_PATH = "/keyword/list";
	public static final String ADD_IP_PATH = "/block/add";
	public static final String BLOCK_LIST_PATH = "/block/list";
	public static final String BLOCK_DELETE_PATH = "/block/delete";
	public static final String BLOCK_LOG_PATH = "/block/log";
	public static final String RECOMMEND_PATH = "/recommend";
	public static final String NEWS_LIST_PATH = "/msg/list";
	public static final String SEND_NEWS_PATH = "/msg/send";

	public static final int MAX_RETRY_COUNT = 3;
	public static final int cellPadding = 5;

	/**
	 * Read once when the class loads; it ends in a slash, so a plain file name such as
	 * READ_NEWS_FILE can follow it directly.
	 */
	public static final String DATA_DIR = Environment.getExternalStorageDirectory() + "/ZCHelper/";
	public static final String READ_NEWS_FILE = "readnews";
}
