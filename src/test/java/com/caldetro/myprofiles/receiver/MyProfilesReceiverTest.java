/*
 * Robolectric tests that drive MyProfilesReceiver with explicit broadcasts and then read back the
 * secure location-provider list and the global airplane-mode setting. Each test goes through send,
 * which seeds the provider list, adds the optional "type" extra and the "bArg0" flag, and returns
 * the list as the receiver left it.
 */
package com.caldetro.myprofiles.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProfilesReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	private String send(String allowed, String type, boolean enable) {
		Settings.Secure.putString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED, allowed);
		Intent intent = new Intent().setClassName(context, MyProfilesReceiver.class.getName());
		if (type != null)
			intent.putExtra("type", type);
		context.sendBroadcast(intent.putExtra("bArg0", enable));
		// Delivery is queued on the main looper, so without draining it the read below would still
		// see the seeded value.
		shadowOf(Looper.getMainLooper()).idle();
		return Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	}

	@Test
	public void gpsOffRemovesOnlyGps() {
		// The expectations treat both an empty and an absent type as GPS, and removal must work
		// wherever gps sits in the list.
		assertEquals("network", send("gps,network", "", false));
		assertEquals("network", send("network,gps", null, false));
	}

	@Test
	public void gpsOnAddsGps() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The shadow reports GPS as off, which agrees with the seeded list that lacks gps.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertEquals("network,gps", send("network", "gps", true));
	}

	@Test
	public void airplaneOnSetsSettingAndBroadcasts() {
		send("", "airplane", true);
		assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The test's own broadcast is also recorded, so only the latest intent is expected to be
		// the receiver's airplane-mode notice.
		Intent changed = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, changed.getAction());
		assertTrue(changed.getBooleanExtra("state", false));
	}
}
