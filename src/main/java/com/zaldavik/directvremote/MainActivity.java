/*
 * Drives a receiver remote screen in which each button press and each status refresh runs one
 * makeRequest task. The task reads the stored receiver address, checks Wi-Fi and calls
 * DTVHttpClient.getData off the UI thread. Replies come back in onPostExecute on the UI thread,
 * where they chain further requests: a key reply triggers getTuned, and a getTuned reply fills the
 * title, station and record icon and then triggers getLocations, whose reply shows the connection
 * status. Status text always travels through mHandler, and WizardActivity is opened when no
 * address is stored under "ipaddr" in the "ip_address" preferences.
 */
package com.zaldavik.directvremote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the retry counter and status handler shared by every makeRequest task it starts; the tasks
 * are inner instances, so they reach its preferences, views and handler directly.
 */
public class MainActivity extends Activity {
	/**
	 * Counts null replies since the last reply that came through. At 15 retrying ends.
	 */
	int tries = 0;
	
	/**
	 * The address check runs before setContentView, but the getTuned task's onPostExecute is
	 * posted to the UI thread and runs after onCreate returns, so the views it looks up exist by
	 * then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//see if we have an ip addess, if not, go into setup
		SharedPreferences settings = getApplicationContext().getSharedPreferences("ip_address", MODE_PRIVATE);
		String ipaddr = settings.getString("ipaddr", "none");
		// A missing entry yields the default "none"; that case opens WizardActivity with request
		// code 1 instead of asking for the tuned program.
		if(ipaddr == "none") 
		{ 
			Log.v("asdf", "no ipaddr found...entering setup");
			Intent bootWizard = new Intent(this, WizardActivity.class);
			startActivityForResult(bootWizard,1);  
		} else {
			Log.v("asdf", "ip address found. getting current program info");
			// With no address stored, this first refresh is left to onActivityResult when the
			// wizard returns.
			new makeRequest().execute("/tv/getTuned");
		}
		
		setContentView(R.layout.remote_fragment);
		
		ImageButton pause = (ImageButton) findViewById(R.id.pause);
		ImageButton rew = (ImageButton) findViewById(R.id.rew);
		ImageButton replay = (ImageButton) findViewById(R.id.replay);
		ImageButton stop = (ImageButton) findViewById(R.id.stop);
		ImageButton advance = (ImageButton) findViewById(R.id.advance);
		ImageButton ffwd = (ImageButton) findViewById(R.id.ffwd);
		ImageButton record = (ImageButton) findViewById(R.id.record);
		ImageButton play = (ImageButton) findViewById(R.id.play);
		ImageButton guide = (ImageButton) findViewById(R.id.guide);
		ImageButton list = (ImageButton) findViewById(R.id.list);
		ImageButton exit = (ImageButton) findViewById(R.id.exit);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		ImageButton menu = (ImageButton) findViewById(R.id.menu);
		ImageButton info = (ImageButton) findViewById(R.id.info);
		ImageButton up = (ImageButton) findViewById(R.id.up);
		ImageButton down = (ImageButton) findViewById(R.id.down);
		ImageButton left = (ImageButton) findViewById(R.id.left);
		ImageButton right = (ImageButton) findViewById(R.id.right);
		ImageButton select = (ImageButton) findViewById(R.id.select);
		ImageButton red = (ImageButton) findViewById(R.id.red);
		ImageButton green = (ImageButton) findViewById(R.id.green);
		ImageButton yellow = (ImageButton) findViewById(R.id.yellow);
		ImageButton blue = (ImageButton) findViewById(R.id.blue);
		ImageButton chanup = (ImageButton) findViewById(R.id.chanup);
		ImageButton chandown = (ImageButton) findViewById(R.id.chandown);
		ImageButton prev = (ImageButton) findViewById(R.id.prev);
		
		// One listener serves all 26 buttons and maps the clicked view's id to a processKey
		// request whose key matches the id name, so R.id.chanup sends
		// "/remote/processKey?key=chanup"; an id with no case does nothing.
		View.OnClickListener onClickListener  = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				
				case R.id.pause:
					new makeRequest().execute("/remote/processKey?key=pause");
					break;
				case R.id.rew:
					new makeRequest().execute("/remote/processKey?key=rew");
					break;
				case R.id.replay:
					new makeRequest().execute("/remote/processKey?key=replay");
					break;
				case R.id.stop:
					new makeRequest().execute("/remote/processKey?key=stop");
					break;
				case R.id.advance:
					new makeRequest().execute("/remote/processKey?key=advance");
					break;
				case R.id.ffwd:
					new makeRequest().execute("/remote/processKey?key=ffwd");
					break;
				case R.id.record:
					new makeRequest().execute("/remote/processKey?key=record");
					break;
				case R.id.play:
					new makeRequest().execute("/remote/processKey?key=play");
					break;
				case R.id.guide:
					new makeRequest().execute("/remote/processKey?key=guide");
					break;
				case R.id.list:
					new makeRequest().execute("/remote/processKey?key=list");
					break;
				case R.id.exit:
					new makeRequest().execute("/remote/processKey?key=exit");
					break;
				case R.id.back:
					new makeRequest().execute("/remote/processKey?key=back");
					break;
				case R.id.menu:
					new makeRequest().execute("/remote/processKey?key=menu");
					break;
				case R.id.info:
					new makeRequest().execute("/remote/processKey?key=info");
					break;
				case R.id.up:
					new makeRequest().execute("/remote/processKey?key=up");
					break;
				case R.id.down:
					new makeRequest().execute("/remote/processKey?key=down");
					break;
				case R.id.left:
					new makeRequest().execute("/remote/processKey?key=left");
					break;
				case R.id.right:
					new makeRequest().execute("/remote/processKey?key=right");
					break;
				case R.id.select:
					new makeRequest().execute("/remote/processKey?key=select");
					break;
				case R.id.red:
					new makeRequest().execute("/remote/processKey?key=red");
					break;
				case R.id.green:
					new makeRequest().execute("/remote/processKey?key=green");
					break;
				case R.id.yellow:
					new makeRequest().execute("/remote/processKey?key=yellow");
					break;
				case R.id.blue:
					new makeRequest().execute("/remote/processKey?key=blue");
					break;
				case R.id.chanup:
					new makeRequest().execute("/remote/processKey?key=chanup");
					break;
				case R.id.chandown:
					new makeRequest().execute("/remote/processKey?key=chandown");
					break;
				case R.id.prev:
					new makeRequest().execute("/remote/processKey?key=prev");
					break;
				}
			}
			
		};
		
		//listen for clicks
		pause.setOnClickListener(onClickListener);
		rew.setOnClickListener(onClickListener);
		replay.setOnClickListener(onClickListener);
		stop.setOnClickListener(onClickListener);
		advance.setOnClickListener(onClickListener);
		ffwd.setOnClickListener(onClickListener);
		record.setOnClickListener(onClickListener);
		play.setOnClickListener(onClickListener);
		guide.setOnClickListener(onClickListener);
		list.setOnClickListener(onClickListener);
		exit.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		menu.setOnClickListener(onClickListener);
		info.setOnClickListener(onClickListener);
		up.setOnClickListener(onClickListener);
		down.setOnClickListener(onClickListener);
		left.setOnClickListener(onClickListener);
		right.setOnClickListener(onClickListener);
		select.setOnClickListener(onClickListener);
		red.setOnClickListener(onClickListener);
		green.setOnClickListener(onClickListener);
		yellow.setOnClickListener(onClickListener);
		blue.setOnClickListener(onClickListener);
		chanup.setOnClickListener(onClickListener);
		chandown.setOnClickListener(onClickListener);
		prev.setOnClickListener(onClickListener);
		
		//do our logging
		Log.v("asdf", "view successfully set up");

	}

	/**
	 * Returning true shows the menu inflated from R.menu.main.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Settings reopens the wizard with request code 0, unlike code 1 at startup;
	        // onActivityResult ignores the code, so both lead to the same refresh.
	        case R.id.action_settings:
				Intent bootWizard = new Intent(this, WizardActivity.class);
				startActivityForResult(bootWizard,0);  
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Runs on every return from the wizard, whatever the request or result code, including a
	 * cancel, and refreshes with whatever address is stored by then.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.v("asdf", "setup done, loading info...");
		new makeRequest().execute("/tv/getTuned");
	}
	
	//wifi status
	private boolean isWifiOn()
	{
		//check that wifi is enabled first of all
		WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		// Only tells whether Wi-Fi is enabled, not whether the device is on the receiver's
		// network; it is called from doInBackground.
		return wifi.isWifiEnabled();
	}
	
	/**
	 * A new instance is made for every request, since an AsyncTask runs once; params[0] is the
	 * path to fetch and any further arguments are ignored.
	 */
	public class makeRequest extends AsyncTask<String, Void, String>
	{
		//start loading data
		@Override
		protected String doInBackground(String... params)
		{
			// "error" stays the result when no address is stored or Wi-Fi is off, so onPostExecute
			// only logs and neither retries nor counts a try; otherwise getData's body, "timeout"
			// or null replaces it.
			String data = "error";
			//get ip address from shared prefs
			SharedPreferences settings = getApplicationContext().getSharedPreferences("ip_address", MODE_PRIVATE);
			String ipaddr = settings.getString("ipaddr", "none");
			
			// The address is read again for each task, so an address saved while the app runs is
			// used by the next request.
			if(ipaddr == "none")
			{
				Log.v("asdf", "something is wrong (no ip in settings)...");
			} else {
			
			Log.v("asdf", "we have an ip: "+ipaddr+" let's check wifi now");
			
			//check wifi status	
			boolean wifistatus = isWifiOn();
			if(!wifistatus)
			{
				Log.v("asdf", "WIFI IS OFF");
				// doInBackground runs off the UI thread and must not touch the TextView, so status
				// text is handed to mHandler instead.
				Message msg = new Message();
                String textTochange = "Please turn on WiFi to connect.";
                msg.obj = textTochange;
                mHandler.sendMessage(msg);
				
			} else {
				//tell the user
				Message msg = new Message();
	            String textTochange = "Updating...";
	            msg.obj = textTochange;
	            mHandler.sendMessage(msg);
				
				
				//let client try to get data
				data = DTVHttpClient.getData(params[0], ipaddr);
			}
			
			}
			
			return data;
		}
		
		/**
		 * Sorts the reply into four cases: null retries, "error" stops silently, "timeout" shows a
		 * message, and anything else is parsed as JSON and routed by status.query.
		 */
		@Override
		protected void onPostExecute(String data)
		{
			// A null reply retries getTuned, not the original key, while tries < 15. The first
			// failure since the last reply makes tries 1 and retries. The fifteenth in a row gives
			// up with a status message.
			if(data == null) {
				Log.v("asdf", "no data returned, retrying...");
				tries++;
				if(tries < 15) {
					new makeRequest().execute("/tv/getTuned");
				} else {
					Log.v("asdf", "can't connect. giving up!");
					//get ip address from shared prefs
					SharedPreferences settings = getApplicationContext().getSharedPreferences("ip_address", MODE_PRIVATE);
					// The address is read only to name it in the give-up message.
					String ipaddr = settings.getString("ipaddr", "none");
					
					Message msg = new Message();
		            String textTochange = "Can't connect to receiver ("+ipaddr+")...";
		            msg.obj = textTochange;
		            mHandler.sendMessage(msg);
				}
			} else if (data == "error") {
				Log.v("asdf", "we have a critical error, stopping operations");
			} else if (data == "timeout") {
				// Unlike a null reply, a timeout is neither retried nor counted in tries.
				Log.v("asdf", "timed out, so we are stopping operations");
				Message msg = new Message();
	            String textTochange = "Can't connect to receiver (timed out)...";
	            msg.obj = textTochange;
	            mHandler.sendMessage(msg);
			} else {
				// Reset before parsing, so even a reply that then fails JSON parsing clears the
				// failure count.
				tries = 0;
				try 
				{
					JSONObject jObj = new JSONObject(data);
					JSONObject status = jObj.getJSONObject("status");
					// Routing matches status.query by substring; a query containing neither
					// "getTuned" nor "getLocations" is taken as the reply to a key press.
					String query = status.getString("query");
					
					Log.v("asdf", "query was: "+query);
					//fills title text view
					if(query.contains("getTuned")) {
						Log.v("asdf", "gettuned was called, parsing");
						String titletext = jObj.getString("title");
						TextView title = (TextView) findViewById(R.id.title);
						title.setText(titletext);
						
						//callsign (major) duration in mins
						String callsign = jObj.getString("callsign");
						String major = jObj.getString("major");
						int duration = jObj.getInt("duration");
						// Integer division by 60 truncates: callsign "ABC", major "7" and duration
						// 1830 give "ABC (7) 30 mins", and 119 gives "1 mins".
						int durationmins = duration / 60;
						String durationtext = Integer.toString(durationmins);
						String stationtext = callsign+" ("+major+") "+durationtext+" mins";
						
						TextView station = (TextView) findViewById(R.id.station);
						station.setText(stationtext);
						
						//set record button or not
						boolean isRecording = jObj.getBoolean("isRecording");
						ImageButton record = (ImageButton) findViewById(R.id.record);
						if(isRecording) {
							record.setBackgroundResource(R.drawable.recording);
						} else {
							record.setBackgroundResource(R.drawable.not_recording);
						}
						
						//request the location name
						new makeRequest().execute("/info/getLocations");
						
					} else if(query.contains("getLocations")) {
						Log.v("asdf", "getLocation was called, parsing location name");
						JSONArray locations = jObj.getJSONArray("locations");
						// Only the first location is used; an empty array throws JSONException and
						// leaves the status text unchanged.
						JSONObject loc = locations.getJSONObject(0);
						String locationName = loc.getString("locationName");
						Log.v("asdf", locationName);
						
						SharedPreferences settings = getApplicationContext().getSharedPreferences("ip_address", MODE_PRIVATE);
						String ipaddr = settings.getString("ipaddr", "none");
						
						
						Message msg = new Message();
			            String textTochange = "Connected to "+locationName+" ("+ipaddr+")";
			            msg.obj = textTochange;
			            mHandler.sendMessage(msg);
			            
						
					} else {
						Log.v("asdf", "a button was pressed, updating info...");
						//good other reply, update the state
						new makeRequest().execute("/tv/getTuned");
						
						Message msg = new Message();
			            String textTochange = "Sending command...";
			            msg.obj = textTochange;
			            mHandler.sendMessage(msg);
					}
				} 
				catch (JSONException e) {
					// A malformed or incomplete reply only prints the stack trace, with no retry
					// and no status change.
					e.printStackTrace();
				}
				
			}
		}
	}
	
	//this listens for and processes messages sent over from the AsyncTask
	public Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        // runs on the UI thread; the message carries the status text to show
	    	String text = (String) msg.obj;
	    	// Every sender in this class puts a String in obj; the view is looked up for each
	    	// message, so it relies on the remote_fragment layout being set.
	    	TextView statustext = (TextView) findViewById(R.id.status);
			statustext.setText(text);
	    }
	};
}
