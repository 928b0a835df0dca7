/*
 * Covers the setup screen: a first MainActivity start with no saved address opens WizardActivity
 * for a result with request code 1. Tapping next there saves the typed text to the ip_address
 * preferences and finishes with RESULT_OK, which typeAndTapNext checks. The first test hands the
 * wizard's result back to MainActivity, which then loads the tuned program from a Receiver at the
 * saved address.
 */
package com.zaldavik.directvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.Receiver;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
	static WizardActivity typeAndTapNext(Intent intent, String address) {
		WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, intent).setup().get();
		((EditText) wizard.findViewById(R.id.editText1)).setText(address);
		wizard.findViewById(R.id.action_next).performClick();
		// The saved value must equal the typed text exactly, so an empty string is stored as it
		// is, neither rejected nor skipped.
		assertEquals(address, RuntimeEnvironment.getApplication().getSharedPreferences("ip_address", Context.MODE_PRIVATE).getString("ipaddr", null));
		assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
		assertTrue(wizard.isFinishing());
		return wizard;
	}

	@Test
	public void firstStartOpensSetupWhoseAddressTheRemoteThenLoadsFrom() throws Exception {
		Receiver receiver = new Receiver("Den");
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			IntentForResult setup = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(WizardActivity.class.getName(), setup.intent.getComponent().getClassName());
			assertEquals(1, setup.requestCode);

			WizardActivity wizard = typeAndTapNext(setup.intent, "127.0.0.1");
			// receiveResult passes the wizard's code and intent to MainActivity's
			// onActivityResult, as the framework would after the wizard finishes.
			shadowOf(main).receiveResult(setup.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
			MainActivityTest.waitFor(() -> MainActivityTest.text(main, R.id.status).equals(MainActivityTest.CONNECTED));
			assertEquals("Evening News", MainActivityTest.text(main, R.id.title));
		} finally {
			receiver.server.stop(0);
		}
	}

	@Test
	public void anEmptyAddressIsSavedAsTyped() {
		typeAndTapNext(new Intent(RuntimeEnvironment.getApplication(), WizardActivity.class), "");
	}
}
