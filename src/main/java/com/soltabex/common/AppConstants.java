package com.soltabex.common;

import android.os.Environment;

public class AppConstants {
	/** The server setting: the system property zchelper.server, e.g. http://localhost:8080 */
	public static final String SERVER = System.getProperty("zchelper.server", "http://localhost:8080");

	public static final String VERSION_URL = SERVER + "/version.txt";
	public static final String NEWS_URL = SERVER + "/news.xml";

	public static final String LOGIN_PATH = "/login";
	public static final String REGISTER_URL = "/register";
	public static final String logoutPath = "/logout";
	public static final String profileUrl = "/profile";
	public static final String visitListPath = "/visit/list";
	public static final String visitDetailUrl = "/visit/detail";
	public static final String ipDetailUrl = "/visit/ipck";
	public static final String IP_LIST_PATH = "/ip/list";
	public static final String visitorsPath = "/visitor/list";
	public static final String keywordListUrl = "/keyword/list";
	public static final String ADD_IP_PATH = "/block/add";
	public static final String LIST_ACTION = "/block/list";
	public static final String DELETE_ACTION = "/block/delete";
	public static final String srecPath = "/block/log";
	public static final String recommendUrl = "/recommend";
	public static final String NEWS_LIST_PATH = "/msg/list";
	public static final String SEND_NEWS_PATH = "/msg/send";

	public static final int MAX_RETRY_COUNT = 3;
	public static final int cellPadding = 5;

	public static final String DATA_DIR = Environment.getExternalStorageDirectory() + "/ZCHelper/";
	public static final String READ_NEWS_FILE = "readnews";
}
