/*
 * Runs the login screen. On creation it restores the chosen site index, the remember-password
 * flag, the saved password and the username from small private files, then starts an
 * UpdateCheckThread. Listener and callback objects receive this activity in their constructors,
 * while the static instance field points at the latest created activity. checkForUpdate downloads
 * a tag-delimited version file, sets the page size, starts the news service and may offer an
 * upgrade dialog. initViews must run after setContentView, and the stored base index must be read
 * before initViews so the spinner opens on it.
 */
package com.soltabex.ZCHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.soltabex.Utils.AutoSizeEditText;
import com.soltabex.ZCHelper.Service.NewsService;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class LoginActivity extends ExitConfirmActivity{
	/**
	 * Set in onCreate, so it stays null until the first instance is created and afterwards points
	 * at the most recently created one.
	 */
	public static LoginActivity instance = null; 
	AutoSizeEditText usernameInput = null;
	AutoSizeEditText passwordInput = null;
	private Button loginButton = null;
	private Button registerButton = null;
	private Spinner siteSpinner = null;
	private LinearLayout rememberPassLayout = null;
	private ImageView rememberPassView = null;
	/**
	 * Spinner dialog that login shows before posting; it is created in initViews, so showBytes and
	 * setProgressMessage need initViews to have run first.
	 */
	ProgressDialog progressDialog2 = null;
	/**
	 * Defaults to true and is replaced by loadRememberPass in onCreate; toggleRememberPass flips
	 * it and persists it.
	 */
	boolean rememberPassword = true; 
	
	/**
	 * Names of files in the app's private storage: firstrun is only tested for existence,
	 * baseindex and rememberpass hold one byte, and authinfo and username hold a small JSON
	 * object.
	 */
	private String firstRunFile = "firstrun";
	private String baseIndexFile = "baseindex";
	private String rememberPassFile = "rememberpass";
	private String authInfoFile = "authinfo";
	private String usernameFile = "username";
	
	int counter = 0;

	private AsyncHttpResponseHandler listener = new LoginProgressCallback(LoginActivity.this);
	
	/**
	 * Fetches url with a GET and returns the body as text, appending the platform line separator
	 * after every line, so a body "a\nb" comes back as "a" + sep + "b" + sep. Network and URI
	 * errors propagate to the caller; the finally block closes the reader if it was opened.
	 */
	private String downloadText(String url) throws IOException, URISyntaxException {
        BufferedReader reader = null;
        try {
        	HttpClient httpclient = new DefaultHttpClient();
        	httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "android"); 
        	// Prepare a request object
        	HttpGet httpget = new HttpGet(); 
        	httpget.setHeader(HTTP.CONTENT_TYPE, HTTP.PLAIN_TEXT_TYPE + "; charset=utf-8"); 
        	httpget.setURI(new URI(url)); 
        	// Execute the request
        	HttpResponse httpResponse = httpclient.execute(httpget);

        	// InputStreamReader here uses the platform default charset, whatever the request
        	// header names.
        	reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent())); 
	     	StringBuffer buffer = new StringBuffer(""); 

	     	String line = ""; 
	     	String newLine = System.getProperty("line.separator"); 
	     	while ((line = reader.readLine()) != null) 
	     	{ 
	     		buffer.append(line + newLine); 
	     	} 
	     	reader.close();
	    	return buffer.toString();
        } finally{
        	if (reader!=null){ 
        		try { 
        			reader.close(); 
        		} catch (IOException e) { 
        			e.printStackTrace(); 
        		} 
        	} 
        } 
	}

	/**
	 * Shows a raw byte count in the progress dialog, so 2048 gives "2048Bytes..."; progressDialog2
	 * must already exist from initViews.
	 */
	void showBytes(int bytes) {
		progressDialog2.setMessage(bytes +"Bytes...");
	}
	    
    /**
     * Downloads the version file from AppConstants.VERSION_URL and reads the text between each tag
     * pair. A missing tag makes substring throw into the outer catch, which shows STR_VERSION_INFO
     * instead of a dialog. Parsing runs in order, so a missing record tag aborts before
     * AppHelper.pageSize is set, while a missing later tag aborts after that but before
     * startNewsService.
     */
    final void checkForUpdate() {
    	try {
            String text = downloadText(AppConstants.VERSION_URL);
            
            int indexVersionOpen;
            int indexVersionClose;
            int indexUpdateOpen;
            int indexUpdateClose;
            int indexURLOpen;
            int indexURLClose;
            int indexDescOpen;
            int indexDescClose;
            
            int indexRecordOpen;
            int indexRecordClose;
            
            text.toLowerCase();
            indexVersionOpen = text.indexOf("<version>");
            indexVersionClose = text.indexOf("</version>");
            indexUpdateOpen = text.indexOf("<forceupdate>");
            indexUpdateClose = text.indexOf("</forceupdate>");
            indexURLOpen = text.indexOf("<loadurl>");
            indexURLClose = text.indexOf("</loadurl>");
            indexDescOpen = text.indexOf("<description>");
            indexDescClose = text.indexOf("</description>");

            indexRecordOpen = text.indexOf("<record>");
            indexRecordClose = text.indexOf("</record>");
            
            String version = null;
            String update = null;
            String loadurl = null;
            String desc = null;
            
            String recordStr = null;
            int record;

            // indexOf gives the start of the opening tag, so adding its length moves to the first
            // character of the content; the closing indexes already mark where the content ends.
            indexVersionOpen += "<version>".length();
            indexUpdateOpen += "<forceupdate>".length();
            indexURLOpen += "<loadurl>".length();
            indexDescOpen += "<description>".length();
            
            indexRecordOpen += "<record>".length();
            
            // For "<record>20</record>" this yields "20" and a page size of 20. A non-numeric body
            // such as "x" falls back to 50, while a missing tag throws here, outside the inner
            // try.
            recordStr = text.substring(indexRecordOpen, indexRecordClose);
            try {
            	record = Integer.parseInt(recordStr);
            } catch (Exception e) {
            	record = 50;
            	e.printStackTrace();
            }
            
            AppHelper.pageSize = record;
            
            version = text.substring(indexVersionOpen, indexVersionClose);
            update = text.substring(indexUpdateOpen, indexUpdateClose);
            loadurl = text.substring(indexURLOpen, indexURLClose);
            desc = text.substring(indexDescOpen, indexDescClose);
            // Semicolons in the description become line breaks, so "Fix A;Fix B" shows as two
            // lines in the dialog.
            desc = desc.replace(';', '\n');
            
        	// Version names are split on literal dots; a non-numeric part makes Integer.parseInt
        	// throw in the loop below, which ends in the outer catch.
        	String[] compileVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.");
            
            String[] waitingVersion = version.split("\\.");

            // The news service starts on every successful parse, whether or not an upgrade is
            // found.
            startNewsService();
            
            // compare the versions number by number; a missing number counts as zero
            int newer = 0;
            // For server "1.2.10" against installed "1.2.9", the first two steps give 0 and the
            // third gives 10 - 9 = 1, so the loop stops with newer > 0. The sign of the first
            // differing number decides.
            for (int i = 0; newer == 0 && i < Math.max(waitingVersion.length, compileVersion.length); i++) {
                newer = (i < waitingVersion.length ? Integer.parseInt(waitingVersion[i]) : 0)
                        - (i < compileVersion.length ? Integer.parseInt(compileVersion[i]) : 0);
            }
            
            // An equal or older server version shows nothing.
            if (newer > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                
                // Force flag "1" offers only a confirm button; "0" adds a No button whose null
                // listener just dismisses the dialog.
                if (update.equals("1")) {
                    builder.setTitle(getResources().getString(R.string.STR_NEW_UPGRADE_AVAILABLE));
                    builder.setMessage(desc);
                    builder.setPositiveButton(getResources().getString(R.string.STR_CONFIRM), new DialogForcedUpdateListener(this, loadurl));
                } else if (update.equals("0")){
                    builder.setTitle(getResources().getString(R.string.STR_NEW_UPGRADE_AVAILABLE));
                    builder.setMessage(desc);
                    builder.setPositiveButton(getResources().getString(R.string.STR_YES), new DialogConfirmListener(this, loadurl));
                    builder.setNegativeButton(getResources().getString(R.string.STR_NO), null);
                }
                
                // The dialog is shown through runOnUiThread, so it lands on the UI thread
                // whichever thread ran the check.
                this.runOnUiThread(new ShowDialogRunnable(this, builder));
            }
        } catch (Exception e) {
        	e.printStackTrace();
            AppHelper.showMessage(this, getResources().getString(R.string.STR_VERSION_INFO));
        }
	}
	
	/**
	 * Replaces the progress dialog text; like showBytes, it needs initViews to have created the
	 * dialog.
	 */
	final void setProgressMessage(String message) {
		progressDialog2.setMessage(message);
	}
	
	/**
	 * Sets the static NewsService.currentContext to this activity first, then starts the service
	 * with an explicit intent.
	 */
	private void startNewsService() {
		NewsService.currentContext = this;
		Intent serviceIntent = new Intent(this, NewsService.class);
		startService(serviceIntent);
	}
	
	/**
	 * Runs DownloadRunnable on a new thread and returns at once; only errors in creating or
	 * starting the thread are caught here.
	 */
	final void startDownload(String newVersionUrl) {
		
		try {
			Thread downloadThread = new Thread(new DownloadRunnable(this, newVersionUrl));
			downloadThread.start();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports a first run when the flag file can't be opened, because openFileInput throws for a
	 * missing file and the catch sets true. The file's content is never read.
	 */
	private boolean isFirstRun() {
		boolean isFirstRun = false;
		try {
			FileInputStream fIn = openFileInput(firstRunFile);
			if (fIn == null) {
				isFirstRun = true;
			}
			
			fIn.close();
		} catch (Exception e) {
			e.printStackTrace();
			isFirstRun = true;
		}
		
		return isFirstRun;
	}
	
	/**
	 * Creates the file that isFirstRun checks for; the four bytes only make it non-empty. A failed
	 * write is only logged, so the next start counts as a first run again.
	 */
	private void writeFirstRunFlag() {
		try {
			byte[] data = {1, 1, 1, 1};
			FileOutputStream fOut = openFileOutput(firstRunFile, Context.MODE_PRIVATE);
			fOut.write(data);
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first stored byte as the site index, or 1 when the file is missing or
	 * unreadable. An empty file leaves data[0] at 0, so the result is 0.
	 */
	private int readBaseIndex() {
		int baseIndex = 1;
		try {
			FileInputStream fIn = openFileInput(baseIndexFile);
			byte[] data = new byte[10];
			fIn.read(data);
			fIn.close();
			baseIndex = data[0];
		} catch (Exception e) {
			e.printStackTrace();
			baseIndex = 1;
		}
		
		return baseIndex;
	}
	
	final void writeBaseIndex() {
		try {
			byte[] data = new byte[1];
			// The cast keeps only the low 8 bits, so readBaseIndex gets back the same value only
			// for indexes 0 to 127.
			data[0] = (byte)AppHelper.baseIndex;
			FileOutputStream fOut = openFileOutput(baseIndexFile, Context.MODE_PRIVATE);
			fOut.write(data);
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the flag as one byte, 1 for remember and 0 for not, overwriting the previous file.
	 */
	private void saveRememberPass() {
		try {
			byte[] data = new byte[1];
			
			if (rememberPassword) {
				data[0] = 1;
			} else {
				data[0] = 0;
			}
			FileOutputStream fOut = openFileOutput(rememberPassFile, Context.MODE_PRIVATE);
			fOut.write(data);
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadRememberPass() {
		byte rememberPass = 1;
		try {
			FileInputStream fIn = openFileInput(rememberPassFile);
			byte[] data = new byte[10];
			fIn.read(data);
			fIn.close();
			rememberPass = data[0];
		} catch (Exception e) {
			e.printStackTrace();
			rememberPass = 1;
		}
		
		// Only byte 1 means remember. A missing file therefore gives true, and any other byte,
		// including 0, gives false.
		rememberPassword = (rememberPass == 1);
	}
	
	/**
	 * Writes {"username": text} over the username file; loadUsername reads the same key back.
	 */
	final void saveUsername() {
		try {
			JSONObject info = new JSONObject();
			FileOutputStream fOut = openFileOutput(usernameFile, Context.MODE_PRIVATE);
			info.put("username", usernameInput.getText().toString());
			fOut.write(info.toString().getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the whole file into a buffer sized from its length, parses it as JSON and fills the
	 * username field. A missing file, bad JSON or an absent key all end in an empty field.
	 */
	private void loadUsername() {
		try {
			byte[] data = new byte[(int) getFileStreamPath(usernameFile).length()];
			FileInputStream fIn = openFileInput(usernameFile);
			fIn.read(data);
			fIn.close();
			
			String dataString = new String(data);
			JSONObject jObj = new JSONObject(dataString);
			usernameInput.setText(jObj.getString("username"));
		} catch (Exception e) {
			e.printStackTrace();
			usernameInput.setText("");
		}
	}

	/**
	 * Uses the same scheme as loadUsername, for the authinfo file and the userpass key; onCreate
	 * calls it only when remembering is on.
	 */
	private void loadUserPass() {
		try {
			byte[] data = new byte[(int) getFileStreamPath(authInfoFile).length()];
			FileInputStream fIn = openFileInput(authInfoFile);
			fIn.read(data);
			fIn.close();
			
			String dataString = new String(data);
			JSONObject jObj = new JSONObject(dataString);
			passwordInput.setText(jObj.getString("userpass"));
		} catch (Exception e) {
			e.printStackTrace();
			passwordInput.setText("");
		}
	}
	
	/**
	 * Writes the password field as typed under the userpass key, overwriting the file, for
	 * loadUserPass to restore.
	 */
	final void saveUserPass() {
		try {
			JSONObject info = new JSONObject();
			FileOutputStream fOut = openFileOutput(authInfoFile, Context.MODE_PRIVATE);
			info.put("userpass", passwordInput.getText().toString());
			fOut.write(info.toString().getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the saved password file so loadUserPass finds nothing on the next start; the result
	 * of delete is ignored.
	 */
	final void deleteUserPass() {
		File authInfo = new File(getFilesDir(), authInfoFile);
		if (authInfo != null)
			authInfo.delete();
	}
	
	/**
	 * Runs only on a first run. It asks the launcher, through the INSTALL_SHORTCUT broadcast, to
	 * add an icon that opens this activity with ACTION_MAIN, then writes the flag so later starts
	 * skip this.
	 */
	private void createShortcut() {
		if (!isFirstRun()) {
			return;
		}
		
		Intent shortcutIntent = new Intent(getApplicationContext(), LoginActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
        
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_shortcut_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(intent);
		
		writeFirstRunFlag();
	}
	
	/**
	 * Wires the views after setContentView: it sizes the layouts, builds a progress dialog the
	 * user cannot dismiss mid-request, and hands each control a listener object holding this
	 * activity.
	 */
	private void initViews() {
		adjustLayoutHeights();
		progressDialog2 = new ProgressDialog(this);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
		usernameInput = (AutoSizeEditText) findViewById(R.id.editUser_Login);
		passwordInput = (AutoSizeEditText) findViewById(R.id.editPwd_Login);
		loginButton = (Button) findViewById(R.id.btnLogin_Login);
		loginButton.setOnClickListener(new LoginSignInClickListener(this));
		
		registerButton = (Button) findViewById(R.id.btnRegister_Login);
		registerButton.setOnClickListener(new LoginRegisterClickListener(this));
		
		siteSpinner = (Spinner) findViewById(R.id.comboSite_Login);
		
		 // Builds one entry per site in AppHelper.sites, labelled STR_SITE plus the position plus
		 // 6, so position 0 reads STR_SITE followed by 6.
		 List list = new ArrayList();
		 for (int i = 0; i < AppHelper.sites.length; i++)
			 list.add(getResources().getString(R.string.STR_SITE) + (i+6));
         ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
         adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
         siteSpinner.setAdapter(adapter);
         // Selects AppHelper.baseIndex without animation; onCreate reads that index from the file
         // before calling initViews.
         siteSpinner.setSelection(AppHelper.baseIndex, false);
         siteSpinner.setOnItemSelectedListener(new LoginSpinnerSelectListener(this));
         
         rememberPassLayout = (LinearLayout) findViewById(R.id.remember_pass_layout);
         rememberPassLayout.setOnClickListener(new LoginRememberPassClickListener(this));
         rememberPassView = (ImageView) findViewById(R.id.remember_pass);
         rememberPassView.setOnClickListener(new LoginRememberPassIconClickListener(this));
         
         ((LinearLayout) findViewById(R.id.linkHtml)).setOnClickListener(new WebsiteLinkListener(this));
	}
	
	/**
	 * Turns the four layouts' weights into fixed pixel heights over the screen height minus the
	 * status bar. For example, 1920 px minus 72 gives 1848, and weights 1, 2, 3 and 4 then give
	 * 184, 369, 554 and 739 px after truncation.
	 */
	private void adjustLayoutHeights() {
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.layout4);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int statusbarHeight = getStatusBarHeight();
		
		int screenHeight = dm.heightPixels - statusbarHeight;
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)layout1.getLayoutParams();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)layout2.getLayoutParams();
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)layout3.getLayoutParams();
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)layout4.getLayoutParams();
		
		float weight1 = params1.weight;
		float weight2 = params2.weight;
		float weight3 = params3.weight;
		float weight4 = params4.weight;
		
		float totalWeight = weight1 + weight2 + weight3 + weight4;
		
		params1.height = (int)(screenHeight * weight1 / totalWeight);	
		params2.height = (int)(screenHeight * weight2 / totalWeight);	
		params3.height = (int)(screenHeight * weight3 / totalWeight);	
		params4.height = (int)(screenHeight * weight4 / totalWeight);		
		
		layout1.setLayoutParams(params1);
		layout2.setLayoutParams(params2);
		layout3.setLayoutParams(params3);
		layout4.setLayoutParams(params4);
	}
	
	/**
	 * Flips the flag and updates the icon, then either saves the current password text or deletes
	 * the stored one. Last, it persists the flag so the next onCreate restores the same state.
	 */
	final void toggleRememberPass() {
		rememberPassword = !rememberPassword;
		if (rememberPassword) {
			rememberPassView.setBackgroundResource(R.drawable.checkbox_selected);
			saveUserPass();
		} else {
			rememberPassView.setBackgroundResource(R.drawable.checkbox_normal);
			deleteUserPass();
		}
		
		saveRememberPass();
	}
	
	/**
	 * Posts the username, the password passed through AppHelper.encodePassword and an empty userid
	 * to AppHelper.getServerUrl() plus LOGIN_PATH. The dialog is shown first, and
	 * LoginResponseCallback receives the reply.
	 */
	final void login() {
		RequestParams params = new RequestParams();
		params.put("username", usernameInput.getText().toString());
		params.put("userpass", AppHelper.encodePassword(passwordInput.getText().toString()));
		params.put("userid", "");
		
		progressDialog2.show();
		
		String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
		AppHelper.httpClient.post(url, params, new LoginResponseCallback(LoginActivity.this));
		
	}
	
	final void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Looks up the system status_bar_height dimension and returns its pixel size, or 0 when the
	 * resource id is not found.
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
	      int resourceId = getResources()
	        .getIdentifier("status_bar_height", "dimen", "android"); 
	      
	      if (resourceId > 0) {
	         result = getResources().getDimensionPixelSize(resourceId);
	         
	      } 
	      return result;
	} 

	/**
	 * Back finishes the activity and then ends the whole process with System.exit.
	 */
	@Override
    public void onBackPressed() {
		finish();
		System.exit(0);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// AppHelper.init runs before anything below reads AppHelper state such as baseIndex or
		// sites.
		AppHelper.init();
		
		setContentView(R.layout.act_login);
		instance = LoginActivity.this;
		// Order matters here: views are looked up after setContentView, the base index is read
		// before initViews selects it in the spinner, and the remember flag is loaded before
		// deciding whether to restore the password.
		createShortcut();
		AppHelper.baseIndex = readBaseIndex();
		initViews();	
		
		loadRememberPass();
		if (rememberPassword) {
			loadUserPass();
			rememberPassView.setBackgroundResource(R.drawable.checkbox_selected);
			// With a remembered password, focus moves to the login button so the user can sign in
			// at once.
			loginButton.setFocusable(true);
			loginButton.setFocusableInTouchMode(true);
			loginButton.requestFocus();
		} else {
			passwordInput.setText("");
			rememberPassView.setBackgroundResource(R.drawable.checkbox_normal);
		}
		
		// The username is restored however the remember flag is set.
		loadUsername();
		
		// The update check runs on a separate thread, started last, after all views exist.
		Thread updateCheckThread = new UpdateCheckThread(this);
		updateCheckThread.start();
	}
}
