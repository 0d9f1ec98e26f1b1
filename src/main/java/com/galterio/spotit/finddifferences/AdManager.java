/*
 * Picks an app to promote from a remote control text file, downloads its dialog image, and records
 * whether the promotion dialog should be shown. Results live in static fields (code, app name,
 * link, main bitmap), so other code can read them after start() runs. start() launches a
 * background task that checks connectivity, reads the control file, then downloads the image. Back
 * on the UI thread, it compares the new code with the one the activity stored, clears the
 * activity's no-show preference when they differ, and saves the new code. The constructor must run
 * first because it sets the store URI prefixes the file parser uses.
 */
package com.galterio.spotit.finddifferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class AdManager {
	/**
	 * Code read from the control file; a change from the activity's stored code re-enables the
	 * dialog.
	 */
	public static int promoteCode;
	public static String promoteAppName;
	public static String promoteLink;
	public static Bitmap promoteMain;
	public static Bitmap promoteNo;
	public static Bitmap promoteYevs;
	
	int promoteFlag = 1;
	public static String appName="com.galterio.spotit.finddifferences";
	/**
	 * Both prefixes stay null until the constructor has run checkGooglePlayInstalled.
	 */
	public static String appStoreURI =null;
	public static String devStoreURI =null;
	ImageView mainImageView=null;
	ImageView noImageView=null;
	ImageView yesImageView=null;
	int dialogShowCount=0;
	int maxPromoteCount=10;
	String gameListFileName="f_"+"finddifferenceKids.txt";
	Handler handler=new Handler();
	HomeActivity activity = null;
	String baseUrl = "http://acmegames.example/wp-content/uploads/AdManagerInterstitial/";
	public AdManager(HomeActivity homeActivity) {
		activity = homeActivity;
		this.checkGooglePlayInstalled();
	}

	private void checkGooglePlayInstalled(){
		try
		{
			// getPackageInfo throws when the store package is absent, so the catch picks web store
			// links instead of market: links.
			activity.getPackageManager().getPackageInfo("com.android.vending", 0);
			appStoreURI = "market://details?id=";
			devStoreURI = "market://search?q=pub:Acme Games";
		}
		catch(Exception e)
		{
			appStoreURI = "http://play.google.com/store/apps/details?id=";
			devStoreURI = "http://play.google.com/store/search?q=Acme Games";
		}
	}
	/**
	 * Returns null on a non-200 response, on an IOException, or when BitmapFactory cannot decode
	 * the data.
	 */
	private Bitmap downloadImage(String url){
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = openHttpConnection(url);
			if(in==null) return null;
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e1){
			e1.printStackTrace();
		}
		return bitmap;              
	}

	public static boolean exists(String URLName) {
		try {
			// This sets the process-wide default for every HttpURLConnection, so a redirect counts
			// as not existing here; openHttpConnection turns following back on for its own
			// connection.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con =
				(HttpURLConnection) new URL(URLName).openConnection();
			con.setRequestMethod("HEAD");
			return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	private InputStream openHttpConnection(String urlString) throws IOException{
		InputStream in = null;
		int response = -1;

		URL url = new URL(urlString); 
		URLConnection conn = url.openConnection();

		if(!(conn instanceof HttpURLConnection))                     
			throw new IOException("Not an HTTP connection");

		try{

			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect(); 
			response = httpConn.getResponseCode();                 
			if(response == HttpURLConnection.HTTP_OK){
				in = httpConn.getInputStream();
			}                                 
		}
		catch(Exception ex){				
			// Any failure while connecting becomes a plain IOException, but a non-200 status is
			// not an error and yields a null stream instead.
			throw new IOException("Error connecting");            
		}
		return in;     
	}
	public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) activity
		.getSystemService(Context.CONNECTIVITY_SERVICE);

		// ARE WE CONNECTED TO THE NET
		NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	public void downloadDialogImages(){
		if(!TextUtils.isEmpty(promoteAppName)){
				promoteMain=downloadImage(baseUrl+promoteAppName+".png");
				System.err.println("getDialogeNoShow png image:"+promoteMain+","+promoteAppName);
				// A missing image turns the dialog off, though onPostExecute runs afterwards and
				// clears that flag again if the promote code changed.
				if(promoteMain==null){
					activity.sharedPreference_isShowNewApp.setDialogNoShow(true);
				}
		}
	}
	// READ AD CONTROL FILE
	public void readDialogGameFile(){
		URL controlFileUrl;
		BufferedReader in = null;
		// Any parse or network error below is swallowed by the empty catch, leaving the static
		// fields as they were.
		try {
			controlFileUrl = new URL(baseUrl+gameListFileName);
			in = new BufferedReader(new InputStreamReader(controlFileUrl.openStream()));
			Random r=new Random();
			ArrayList<String> linkList = new ArrayList<String>(); 
			ArrayList<String> gameList = new ArrayList<String>(); 
			// First line is a flag. With 0 the file holds the code, one ignored line, a count n, n
			// link lines, then n app-name lines. Any other flag is itself the code, and the next
			// line is the app name, whose link is built from appStoreURI.
			int flag=Integer.parseInt(in.readLine());
			System.err.println("getDialogeNoShow reading flag:"+flag);
			if(flag==0){
				promoteCode=Integer.parseInt(in.readLine());
				System.err.println("getDialogeNoShow reading:"+promoteCode);
				in.readLine();
				int count=Integer.parseInt(in.readLine());
				for(int i=count;i>0;i--){
					String line=in.readLine();
					if(line==null) break;
					linkList.add(line);
				}
				for(int i=count;i>0;i--){
					String line=in.readLine();
					if(line==null) break;
					gameList.add(line);
				}
				// One random index pairs a name with its link; for example, 3 links and 2 names
				// give nextInt(2), so index 0 or 1. If either list is empty, nextInt throws and
				// the catch keeps the old values.
				count=r.nextInt(Math.min(linkList.size(), gameList.size()));
				promoteAppName=gameList.get(count);
				promoteLink=linkList.get(count);
			}
			else{
				promoteCode=flag;
				System.err.println("getDialogeNoShow reading 2:"+promoteCode);
				promoteAppName=in.readLine();
				promoteLink=appStoreURI+promoteAppName;
			}
		}catch (Exception e) {	}
		finally {
			try {
				if(in!=null) in.close();
			} catch (IOException e) {	}
		}
	}
	private class DownloadOperation extends AsyncTask<Void, Void, Void> {
		public void onPreExecute(){
		}
		@Override
		public Void doInBackground(Void... params) {
			// No network means nothing is read or downloaded; onPostExecute checks again before
			// touching preferences.
			if(!checkInternetConnection()) return null;
			readDialogGameFile();
			downloadDialogImages();
			return null;
		}
		public void onPostExecute(Void result){	
			// The comparison uses whatever static code is current, including one left from an
			// earlier run if this read failed.
			if(checkInternetConnection()) {
				System.err.println("getDialogeNoShow change if before"+activity.getPromoteCode()+","+promoteCode);
				if(promoteCode!=activity.getPromoteCode()){
					System.err.println("getDialogeNoShow change if"+activity.getPromoteCode()+","+promoteCode);
					activity.sharedPreference_isShowNewApp.setDialogNoShow(false);
				}else{
					System.err.println("getDialogeNoShow change else"+activity.getPromoteCode()+","+promoteCode);
				}
				activity.setPromoteCode(promoteCode);
			}
		
		}
	}
	public void start(){
		System.err.println("start admanager");
		(new DownloadOperation()).execute(null, null, null);
	}
}
