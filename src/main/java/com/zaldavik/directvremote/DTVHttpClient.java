/*
 * Sends one HTTP GET to port 8080 of the given host with the given path appended, and returns the
 * whole reply body as text. Callers tell outcomes apart by value: the body on success, the string
 * "timeout" when connecting or reading times out, and null on any other failure, with both failure
 * paths closing the stream and connection first.
 */
package com.zaldavik.directvremote;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DTVHttpClient
{
	public static String getData(String location, String ipaddr)
	{
		HttpURLConnection con = null;
		InputStream is = null;
		String full_url = "http://"+ipaddr+":8080" + location;
		
		Log.d("asdf", "getData called");
		Log.d("asdf", location);
        
        try
		{ 
        	URL url = new URL(full_url);
        	con = (HttpURLConnection) url.openConnection();
        	con.setRequestMethod("GET");
        	// The connect step and each read are bounded, at 5000 ms.
        	con.setConnectTimeout(5000);
        	con.setReadTimeout(5000);
        	con.connect();
        	Log.d("asdf", "connect called");
        	StringBuffer buffer = new StringBuffer();
        	is = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Read Server Response
            while((line = br.readLine()) != null)
                    {
                        // Append server response in string
                        buffer.append(line + "\r\n");
                    }
            
            is.close();
            con.disconnect();
            // readLine strips line terminators, so each line gets "\r\n" added back; a body "a\nb"
            // returns "a\r\nb\r\n".
            return buffer.toString();
			
        } catch (SocketTimeoutException e) 
        {
        	try { is.close(); } catch (Throwable ignore) {}
            try { con.disconnect(); } catch (Throwable ignore) {}
        	return "timeout";
        } catch (Throwable t) {
			try { is.close(); } catch (Throwable ignore) {}
            try { con.disconnect(); } catch (Throwable ignore) {}
        }
        
		return null;
	}
	
	
}
