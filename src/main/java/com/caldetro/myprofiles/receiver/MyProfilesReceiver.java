/*
 * Turns GPS or airplane mode on or off on request from a broadcast. onReceive reads the string
 * extra "type" and the boolean extra "bArg0" (default false), treating a missing or empty type as
 * "gps". For GPS it compares the current provider state first and only then rewrites the
 * allowed-providers setting. For "airplane" it writes the global setting and broadcasts the
 * change; any other type is ignored.
 */
package com.caldetro.myprofiles.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

public class MyProfilesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = "";
		boolean enable = false;
		// A failed read leaves type as "", so it also falls back to "gps".
		try {
			type = intent.getStringExtra("type");
		} catch (Exception e) {
		}
		enable = intent.getBooleanExtra("bArg0", enable);

		if (type == null || type.length() == 0)
			type = "gps";

		if (type.equals("gps")) {
			// Writing only on a real change avoids redundant settings updates.
			if (getGpsState(context) != enable) {
				SwitchGpsNow(context, enable);
			}
		} else if (type.equals("airplane")) {
			setAirplaneMode(context, enable);
		}
	}

	private void setAirplaneMode(Context context, boolean bEnable) {
		try {
    		ContentResolver nResolver = context.getContentResolver();  
            // 修改airplane_mode_on字段  
            Settings.Global.putInt(nResolver,  
                    Settings.Global.AIRPLANE_MODE_ON, bEnable ? 1 : 0);  
    		// 发广播  
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);  
            intent.putExtra("state", bEnable);  
            context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e("MyProfilesReceiver", "Cannot set airplane mode", e);
		}
	}

    @SuppressLint("NewApi")  
	private void SwitchGpsNow(Context context, boolean bIsOpenGps) {
    	ContentResolver resolver=context.getContentResolver();  
    	String str = Settings.Secure.getString(resolver,  
    	Settings.Secure.LOCATION_PROVIDERS_ALLOWED);  
    	String newStr = null;
    	String target = LocationManager.GPS_PROVIDER;
    	// Trace: enabling on "network" gives "network,gps", and on "" gives "gps"; disabling
    	// "network,gps" cuts at index 8 to "network,", and the trailing comma is then stripped.
    	int i = str.indexOf(target);
    	if (bIsOpenGps) {
    		if (i == -1) {
    			newStr = str;
    			if (str.length() != 0)
    				newStr += ",";
    			newStr += target;
    		}
    	} else {
    		if (i > -1) {
    			newStr = str.substring(0, i);
    			int j = str.indexOf(',', i);
    			if (j > -1) {
    				newStr += str.substring(j + 1);
    			}
    			if (newStr.endsWith(",")) {
    				newStr = newStr.substring(0, newStr.length() - 1);
    			}
    		}
    	}
    	// newStr stays null when the list already matches the request, so nothing is written.
    	if (newStr != null) {
	        Settings.Secure.putString(resolver,  
	        Settings.Secure.LOCATION_PROVIDERS_ALLOWED, newStr);  
	        Settings.Secure.setLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER, bIsOpenGps);
    	}
    }
    
    private static boolean getGpsState(Context context) {
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
   		// A missing LocationManager counts as GPS off.
   		return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
    }
}
