/*
 * Reports a completed in-app purchase to a remote server. It builds a GET URL from the store
 * product id, a user id and the store transaction id, then requests it on a background AsyncTask.
 * The response is fetched but never used, and errors are swallowed, so callers get no result or
 * failure signal.
 */
package com.lantatra.Microtransactions;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SGNProductStore
{
	// ----------------- Microtransaction code ----------------- //
	private static String URL_MTX_SERVER = "http://store.example/microtransactions/";
	
	// SEND USER's TRANSACTION TO SERVER
	public static void recordTransaction(String appStoreId, String uniqueUserId, String storeTransactionId) 
	{
		URL url;
		OpenURLTask recordTransactionTask = new OpenURLTask();
		try 
		{
			// Values are concatenated exactly as given, so each one must already be valid inside a
			// query string; quantity is always 1.
			String transactionUrl = URL_MTX_SERVER + "record_transaction.php?" + "iphone_id=" + uniqueUserId + "&app_id=" + "1102" + "&app_store_id=" + appStoreId + "&" + "store_transaction_id=" + storeTransactionId + "&" + "quantity=1";
			url = new URL(transactionUrl);
			recordTransactionTask.execute( url );
		} catch (MalformedURLException e){e.printStackTrace();} 	
	}
	
	private static class OpenURLTask extends AsyncTask<URL, Integer, Long>
	{
	     /**
	      * Opens each URL in turn. An IOException on one is ignored and the loop moves to the
	      * next, and the returned total stays 0.
	      */
	     protected Long doInBackground(URL... url)
	     {
	         int count = url.length;
	         long totalSize = 0;
	         for (int i = 0; i < count; i++) {
	        	URL u = url[i];
	     		try {
					URLConnection uc = u.openConnection();
					uc.connect();
					uc.getContent();
					new InputStreamReader(uc.getInputStream()).toString();

				} catch (IOException e) {}
	         }
	         return totalSize;
	     }

	     protected void onProgressUpdate(Integer... progress) {
	     }

	     protected void onPostExecute(Long result) {
	     }
	}
	// ----------------- END Microtransaction code ----------------- //
}
