/*
 * Collects an address typed by the user; the next button saves it under "ipaddr" in the private
 * "ip_address" preferences, returns RESULT_OK to the caller and closes.
 */
package com.zaldavik.directvremote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class WizardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard);
		
		Button next = (Button) findViewById(R.id.action_next);
		// Declared final so the anonymous click listener below can read it.
		final EditText ipaddr = (EditText) findViewById(R.id.editText1);
		next.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String addr = ipaddr.getText().toString();
				Log.v("asdf", addr);
				// Text is stored as typed, even empty.
				SharedPreferences settings = getApplicationContext().getSharedPreferences("ip_address", MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("ipaddr",addr);
				// commit writes synchronously, so the value is saved before setResult and finish
				// run.
				editor.commit();
				setResult(Activity.RESULT_OK);
				finish();
				
			}
		
		
		});
		
	}
	
	
}
