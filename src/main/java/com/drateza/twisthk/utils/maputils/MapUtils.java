package com.drateza.twisthk.utils.maputils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class MapUtils {

    /**
     * Shows the place "lat,lng" in Google Maps; without the app, in another map app, and without
     * any map app, on the Google Maps web page.
     */
    public void openGoogleMap(Activity activity, String latLng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(latLng)));
        intent.setPackage("com.google.android.apps.maps");
        try {
            activity.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(latLng))));
        }
    }
}
