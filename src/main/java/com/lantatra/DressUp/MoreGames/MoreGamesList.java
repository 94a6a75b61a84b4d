/*
 * Fetches a list of other games in the background, stores it as a JSON file in app storage, and
 * serves it to a ListView. The constructor starts an AsyncTask. Its background step calls readJSON
 * to download and parse the list into moreGames, sizes values to the number of games, and runs
 * openCodeCheck. Its UI-thread step shows the button when any game was read, and calls
 * moreGamesPressed when the check also reports a new value. getAdapter, getItemURL and setOptions
 * use the shared moreGames list and the values array, and values is assigned only by that
 * background step.
 */
package com.lantatra.DressUp.MoreGames;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lantatra.DressUp.MainMenuActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreGamesList
{
	private static int cacheTransparent = Color.TRANSPARENT;
	/**
	 * Static, so every instance shares it and each constructor call overwrites it with the newest
	 * application context.
	 */
	private static Context context;
	
    private ArrayList<ItemGame> moreGames;
    private ImageButton moreGamesbtn;
	private static int dividerHeight = 1;
	private File path; // resource path
	private Activity activity;
	
	/**
	 * Only its length matters, as the adapter's row count; every entry stays null.
	 */
	private String values[];
	
	/**
	 * Reads the whole stream as UTF-8 in 1024-char chunks and closes it; a null stream yields an
	 * empty string instead of an exception.
	 */
	public String convertStreamToString(InputStream is) throws IOException {
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}
	
	public MoreGamesList(ImageButton moreGamesButton, Activity activity)
	{
		context = activity.getApplicationContext();
		this.activity = activity;
		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used instead; the JSON cache and each ItemGame use this directory.
		path = context.getExternalFilesDir(null);
		if (path == null)
			path = context.getFilesDir();
		this.moreGamesbtn = moreGamesButton;
        moreGames = new ArrayList<ItemGame>();

        // Declared inside the constructor so it can assign the enclosing object's values and
        // moreGames and reach activity and moreGamesbtn.
        class DownloadList extends AsyncTask<String, Void, String[]>{
        	
        	boolean showmoregames = false;
        	boolean clickmoregames = false;
    	 	        	
        	/**
        	 * Runs off the UI thread; only params[0] is read, and the second argument passed to
        	 * execute is not used.
        	 */
        	protected String[] doInBackground(String ... params){
    	         URL url = null;
    	         try{
					url = new URL(params[0]);
				}catch (MalformedURLException e1)
				{
					e1.printStackTrace();
				}
    	         // For example, three entries under data give 3, so values gets three elements and
    	         // the button will be shown.
    	         int readJSON = 0;
    	         if (path != null)
    	        	 readJSON = readJSON(url, moreGames);
    	         values = new String[readJSON];
    	         if (readJSON > 0)
    	        	 showmoregames = true;
    	         // Runs even when no games were read, but onPostExecute uses its result only when
    	         // showmoregames is true.
    	         clickmoregames = openCodeCheck();
    	         return values;
    	 	} 
    	     
    	 	/**
    	 	 * Runs on the UI thread, which is why the button's visibility is changed here and not
    	 	 * in doInBackground.
    	 	 */
    	 	protected void onPostExecute(String[] s)
    	 	{
    	 		if (showmoregames)
    	 			MoreGamesList.this.moreGamesbtn.setVisibility(View.VISIBLE);
    	 		if(showmoregames && clickmoregames)
    	 			((MainMenuActivity)activity).moreGamesPressed();
    	 	}
        }
        
        new DownloadList().execute("http://games.example/updates/android/more_games.php?app_id=1102", "more_games.php");
	}
	
	/**
	 * The adapter shares the moreGames list by reference and takes its row count from values.
	 */
	public ListAdapter getAdapter(MainMenuActivity mainMenuActivity) {
		
		ListAdapter adapter = new MoreGamesAdapter(mainMenuActivity, values);
		((MoreGamesAdapter) adapter).setGames(moreGames);
		return adapter;
	}
	
	/**
	 * Positions line up with adapter rows because both read moreGames in the same order.
	 */
	public String getItemURL(int position)
	{
		return moreGames.get(position).getUrl();
	}
	
	public void setOptions(ListView games)
	{
		games.setCacheColorHint(cacheTransparent);
		Drawable divider = new ColorDrawable(Color.parseColor("#FFFF6699"));
		games.setDivider(divider);
		games.setDividerHeight(dividerHeight);
		games.setClickable(true);
	}
	
	/**
	 * Downloads the list, overwrites more_games.json with it, then always parses that file, so a
	 * failed download falls back to the last saved copy. With no saved file, getJSONFile returns
	 * an empty string, JSONObject rejects it, and 0 is returned.
	 */
	public int readJSON(URL u, ArrayList<ItemGame> moreGames)
	{
		InputStream s = readUrl(u);
		int i = 0;
		String pathPlusFile = path.toString() + "/more_games.json";
		
		// Cache the downloaded list locally, then parse from the cached file
		if (s != null)
		try
		{
			File f = new File(pathPlusFile);
			FileOutputStream fos = new FileOutputStream(f);
			try {
	        int size = s.available();
	
	        byte[] buffer = new byte[size];
	        s.read(buffer);
	        
	        fos.write(buffer);
			} finally {
	        fos.close();
			}
		}catch (IOException e)
		{
			e.printStackTrace();
		}
		String content = getJSONFile(pathPlusFile);
		if(content != null)
		{
			 try {
				 JSONObject reader = new JSONObject(content);
				 JSONObject data = reader.getJSONObject("data");
				 
				 Iterator<String> keys = data.keys();
		         
		         ArrayList<String> keyList = new ArrayList<String>();
		         while(keys.hasNext())
				 {
					 keyList.add(keys.next());
				 }
		         // Keys are sorted as strings, so a key "10" comes before "2"; that order becomes
		         // the row order.
		         Collections.sort(keyList);
		         
		         Iterator<String> sortedKeys = keyList.iterator();
				 while(sortedKeys.hasNext())
		         {
		        	 JSONObject object = data.getJSONObject(sortedKeys.next());
		             i++;
		             // Each entry needs title, description, url, image_url and key strings. A
		             // missing one throws JSONException, which stops the loop and keeps the games
		             // already added.
		             moreGames.add(new ItemGame(object.getString("title"), object.getString("description"), object.getString("url"), object.getString("image_url"), object.getString("key"), path));
		         }  
			 } catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	
	/**
	 * When the file cannot be opened, the null stream is passed to convertStreamToString, so the
	 * caller gets an empty string rather than null.
	 */
	private String getJSONFile(String file)
	{
		InputStream inputStream = null;
		String result = null;

		try {
			inputStream = new FileInputStream(file);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		try {
			 result = convertStreamToString(inputStream);
			 Log.d("",result);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Compares the server's reply with the value stored under OPEN_CODE_KEY. A non-empty reply
	 * that differs is saved and makes this return true, so the list opens once for each new value;
	 * an empty or unchanged reply returns false.
	 */
	private boolean openCodeCheck()
	{
		boolean clickMoreGames = false;
		URL url = null;
		try{
			url = new URL("http://games.example/updates/android/open_code.php?app_id=1102");
		}catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		InputStream inputStream = readUrl(url);
		
		String result = null;

		try {
			result = convertStreamToString(inputStream);
			 Log.d("",result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// getPreferences is scoped to this activity, so the stored value is separate from other
		// activities' preferences.
		SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
		String key = "OPEN_CODE_KEY";
		String old_value = sp.getString(key, null);
		if (result.length() > 0 && !result.equals(old_value))
		{
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, result);
			edit.commit();
			clickMoreGames = true;
		}
		return clickMoreGames;
	}
	
	/**
	 * Performs a blocking HTTP GET and buffers the whole entity in memory. Any failure is printed
	 * and null is returned, which readJSON treats as nothing to save and convertStreamToString
	 * treats as an empty string.
	 */
	private InputStream readUrl(URL url)
	{
		HttpClient httpclient = new DefaultHttpClient();
		InputStream inputStream = null; 
		HttpGet httpRequest = null;
		try{
			httpRequest = new HttpGet(url.toURI());
		}
		catch (URISyntaxException e1)
		{
			e1.printStackTrace();
			}
		 HttpResponse response;
		try {
			response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
	        BufferedHttpEntity b_entity = new BufferedHttpEntity(entity); 
	        inputStream = b_entity.getContent();
		} catch (Exception e) {
				e.printStackTrace();
			}
		return inputStream;
	}
}
