// Stand-in for Play services Places (not served): only the members this app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {
    private EditText mName, mAddress, mLatitude, mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this stub, typed name, address and coordinate fields take the place of Play services'
        // map-based picker, prefilled from the newest last-known fix when location permission
        // allows; Select puts them in the result extras that PlacePicker.getPlace reads.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = field(root, "Name", InputType.TYPE_CLASS_TEXT);
        mAddress = field(root, "Address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        mLatitude = field(root, "Latitude", number);
        mLongitude = field(root, "Longitude", number);
        Location last = lastKnownLocation();
        if (last != null) {
            mLatitude.setText(String.valueOf(last.getLatitude()));
            mLongitude.setText(String.valueOf(last.getLongitude()));
        }
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> onSelect());
        root.addView(select);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint, int inputType) {
        EditText text = new EditText(this);
        text.setHint(hint);
        text.setInputType(inputType);
        root.addView(text);
        return text;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void onSelect() {
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(mLatitude.getText().toString());
            longitude = Double.parseDouble(mLongitude.getText().toString());
        } catch (NumberFormatException e) {
            mLatitude.setError("Enter the coordinates");
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, mName.getText().toString())
                .putExtra(PlacePicker.EXTRA_ADDRESS, mAddress.getText().toString())
                .putExtra(PlacePicker.EXTRA_LATITUDE, latitude)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, longitude));
        finish();
    }
}
