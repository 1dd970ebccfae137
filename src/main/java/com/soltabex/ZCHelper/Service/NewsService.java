package com.soltabex.ZCHelper.Service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soltabex.ZCHelper.R;
import com.soltabex.model.NewsItem;
import com.soltabex.common.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class NewsService extends IntentService {
	public static Context currentContext = null;
	private ArrayList readIds = new ArrayList();
	private ArrayList newsList = new ArrayList();

	public NewsService() {
		super("");
	}

	public NewsService(String name) {
		super(name);
	}

	private void loadNews() {
		loadReadIds();
		try {
			URL url = new URL(AppConstants.NEWS_URL);
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
			Document dom = builder.parse(new InputSource(url.openStream()));
			dom.getDocumentElement().normalize();
			NodeList msgItems = dom.getElementsByTagName("msg");
			newsList.clear();
			for (int i = 0; i < msgItems.getLength(); i++) {
				NewsItem newsItem = new NewsItem();
				Element msgElement = (Element) msgItems.item(i);
				NodeList id = null;
				id = msgElement.getElementsByTagName("id");
				Element idElement = (Element) id.item(0);
				newsItem.id = Integer.parseInt(idElement.getChildNodes()
						.item(0).getNodeValue());
				NodeList state = null;
				state = msgElement.getElementsByTagName("state");
				Element stateElement = (Element) state.item(0);
				newsItem.state = Integer.parseInt(stateElement
						.getChildNodes().item(0).getNodeValue());
				NodeList title = null;
				title = msgElement.getElementsByTagName("title");
				Element titleElement = (Element) title.item(0);
				newsItem.title = titleElement.getChildNodes().item(0)
						.getNodeValue();
				NodeList text = null;
				text = msgElement.getElementsByTagName("text");
				Element textElement = (Element) text.item(0);
				newsItem.content = textElement.getChildNodes().item(0)
						.getNodeValue();
				NodeList date = null;
				date = msgElement.getElementsByTagName("date");
				Element dateElement = (Element) date.item(0);
				NodeList dateNode = dateElement.getChildNodes();
				try {
					newsItem.date = dateNode.item(0).getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
				NodeList endDate = null;
				endDate = msgElement.getElementsByTagName("expdate");
				Element endDateElement = (Element) endDate.item(0);
				NodeList endDateNode = endDateElement.getChildNodes();
				try {
					newsItem.endDate = endDateNode.item(0).getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				int parseFinish = 1;
				Date startDate = new Date();
				try {
					startDate = sdf.parse(newsItem.date);
				} catch (ParseException e) {
					parseFinish = 0;
					e.printStackTrace();
				}
				Date finishdate = new Date();
				try {
					finishdate = sdf.parse(newsItem.endDate);
				} catch (ParseException e) {
					parseFinish = 0;
					e.printStackTrace();
				}
				boolean isToRead = true;
				// Only items whose validity period contains the current time are kept
				if (parseFinish == 1) {
					Calendar calendar = Calendar.getInstance();
					Date d = new Date();
					d.setYear((calendar.get(Calendar.YEAR) - 1900));
					d.setMonth(calendar.get(Calendar.MONTH));
					d.setDate(calendar.get(Calendar.DAY_OF_MONTH));
					d.setHours(calendar.get(Calendar.HOUR_OF_DAY));
					d.setMinutes(calendar.get(Calendar.MINUTE));
					d.setSeconds(calendar.get(Calendar.SECOND));
					if (!d.before(finishdate) || !d.after(startDate)) {
						isToRead = false;
					}
				}
				if (isToRead == true) {
					for (int k = 0; k < readIds.size(); k++) {
						int readId = ((Integer) readIds.get(k)).intValue();
						if (readId == newsItem.id) {
							isToRead = false;
							break;
						}
					}
				}
				if (isToRead) {
					newsList.add(newsItem);
				}
			}
			notifyNewItemsSafely();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setContextAndLoad(Context context) {
		currentContext = context;
		loadNews();
	}

	@SuppressWarnings("deprecation")
	private void showNotification(Context context, String title,
			String message, int index) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				message, when);
		loadReadIds();
		String newsToShow = "";
		try {
			JSONArray arr = new JSONArray();
			for (int k = 0; k < newsList.size(); k++) {
				NewsItem newsItem = (NewsItem) newsList.get(k);
				boolean isUnread = true;
				for (int l = 0; l < readIds.size(); l++) {
					if (((Integer) readIds.get(l)).intValue() == newsItem.id) {
						isUnread = false;
						break;
					}
				}
				if (isUnread) {
					JSONObject jObj = new JSONObject();
					jObj.put("id", ((NewsItem) newsList.get(k)).id);
					jObj.put("state", ((NewsItem) newsList.get(k)).state);
					jObj.put("title", ((NewsItem) newsList.get(k)).title);
					jObj.put("content", ((NewsItem) newsList.get(k)).content);
					jObj.put("date", ((NewsItem) newsList.get(k)).date);
					jObj.put("endDate", ((NewsItem) newsList.get(k)).endDate);
					arr.put(jObj);
				}
			}
			newsToShow = arr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent notificationIntent = new Intent(context, NewsViewActivity.class);
		notificationIntent.putExtra("param", newsToShow);
		notificationIntent.putExtra("index", index);
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, index + 1, notificationIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, title, "", contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(index, notification);
	}

	private void notifyNewsItem(NewsItem newsItem, int index) {
		boolean isUnread = true;
		int readIdCount = readIds.size();
		for (int l = 0; l < readIdCount; l++) {
			int readId = ((Integer) readIds.get(l)).intValue();
			if (readId == newsItem.id) {
				isUnread = false;
				break;
			}
		}
		if (!isUnread) {
			return;
		}
		showItemNotification(newsItem, index);
	}

	private void notifyNewItemsSafely() {
		try {
			notifyNewItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showItemNotification(NewsItem newsItem, int index) {
		showNotification(currentContext, newsItem.title, newsItem.content, index);
	}

	private boolean loadReadIds() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		boolean loaded = true;
		try {
			if (readIds == null) {
				readIds = new ArrayList(0);
			} else {
				readIds.clear();
			}
			String path = AppConstants.DATA_DIR;
			String fileName = AppConstants.READ_NEWS_FILE;
			File f = new File(path + fileName);
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			int count = ois.readInt();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int readId = ois.readInt();
					if (readId != 0) {
						readIds.add(Integer.valueOf(readId));
					}
				}
			}
		} catch (Exception ex) {
			loaded = false;
		}
		if (ois != null) {
			try {
				ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return loaded;
	}

	private void notifyNewItems() {
		int cnt = 0;
		try {
			if (newsList != null) {
				cnt = newsList.size();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < cnt; i++) {
			NewsItem item = (NewsItem) newsList.get(i);
			notifyNewsItem(item, i);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		while (true) {
			try {
				setContextAndLoad(currentContext);
				Thread.sleep(60000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
