/*
 * Lets JavaScript in a WebView drive the hosting WebUrlViewActivity. communicationBridge takes a
 * numeric command and a string payload, and handleCommand answers with a BridgeResponse serialized
 * to JSON. Commands hand over the token and data given at construction, return a result and
 * finish, store and schedule PWA data uploads, navigate back, log out, toggle the back button, and
 * request a location. Location runs through PermissionHelper: once permission is granted,
 * startLocationUpdates picks a source and writes latitude and longitude, which command 5 later
 * substitutes into payload placeholders.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.connectlybase.data.bridge.model.BackButtonConfig;
import quaridor.connectlybase.data.bridge.model.BridgeResponse;
import quaridor.connectlybase.data.bridge.model.Credentials;
import quaridor.connectlybase.data.handler.PwaDataUploadJob;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import quaridor.connectlybase.util.Logger;

import okhttp3.MediaType;

public class JavaScriptBridge implements PermissionHelper.PermissionCallback {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final Semaphore locationSemaphore = new Semaphore(0);
    private PwaDataProvider pwaDataProvider;
    private String token;
    /**
     * Payload from the constructor, returned together with the token by command 1. handleCommand's
     * data parameter shadows it.
     */
    private String data;
    private String callbackUrl;
    protected LocationManager locationManager;
    private WebView webView;
    private WebUrlViewActivity activity;
    /**
     * Written by whichever location path produces a fix and read by command 5. Both coordinates
     * stay 0.0 until a fix arrives.
     */
    private double latitude;
    private double longitude;
    private boolean networkEnabled;
    private boolean gpsEnabled;
    private String lastUpdateTime;
    private Location lastLocation;
    /**
     * Fused-location samples gathered until two have arrived; the most accurate of them is then
     * kept.
     */
    private List<Location> recentLocations = new ArrayList<>();
    private PermissionHelper permissionHelper;
    private FusedLocationProviderClient fusedClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private LocationCallback locationCallback;

    /**
     * Registers itself as PermissionHelper's listener, so the permission result comes back through
     * onGranted or onDenied.
     */
    public JavaScriptBridge(WebUrlViewActivity activity, WebView webView, PwaDataProvider pwaDataProvider, String token, String data, String callbackUrl) {
        this.activity = activity;
        this.token = token;
        this.data = data;
        this.webView = webView;
        this.pwaDataProvider = pwaDataProvider;
        this.callbackUrl = callbackUrl;
        permissionHelper = new PermissionHelper(activity);
        permissionHelper.setListener(this);
        Log.d("JavaScriptBridge::", "--> Created");
    }

    @JavascriptInterface
    public String communicationBridge(int command, String data) {
        Log.d("communicationBridge::", ", --> Called, Command --> " + command + ", Data --> " + data);
        return handleCommand(command, data);
    }

    /**
     * Each branch builds a BridgeResponse and returns its JSON. An unknown command gets success
     * false with null data.
     */
    public String handleCommand(int command, String data) {
        switch (command) {
            case 1: // hand over the credentials
                // Uses the token and data stored at construction and ignores the data argument.
                Credentials credentials = new Credentials(token, this.data);
                BridgeResponse responseObj = new BridgeResponse(true, credentials, "Credentials retrieved successfully");
                Log.d("Json Response-----> ", "Credentials retrieved successfully");
                return JsonUtils.toJson(responseObj);

            case 2: // return the data to the caller and close
                responseObj = new BridgeResponse(true, data, "View Changed Successfully");
                // The payload goes back to the caller as extra_result_data with RESULT_OK, and
                // finish closes the activity. The JSON is still returned to the page.
                Intent intent = new Intent();
                intent.putExtra("extra_result_data", data);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return JsonUtils.toJson(responseObj);

            case 3: // request the location
                Logger.log("Take location fired " + data);
                // Answers success at once. The position arrives later in latitude and longitude,
                // not in this response.
                requestLocation();
                responseObj = new BridgeResponse(true, data, "Gps Request Got Successfully");
                return JsonUtils.toJson(responseObj);

            case 4: // store and upload PWA data
                Logger.log("Data Json :-> " + data);
                // A null from JsonUtils.fromJson is answered as a parse error with success false.
                // Otherwise the record gets a new unique id, zero attempts and a stored copy of
                // its data, and is saved before its upload job is scheduled.
                PwaData pwaData = JsonUtils.fromJson(data, PwaData.class);
                if (pwaData != null) {
                    pwaData.setUniqueId(AppUtils.generateUniqueId());
                    pwaData.setAttempts(0);
                    pwaData.setStoredJson(pwaData.getData());
                    pwaDataProvider.savePwaData(pwaData);
                    PwaDataUploadJob.schedule(pwaData);
                    responseObj = new BridgeResponse(true, data, "Send Data request sent Successfully");
                } else
                    responseObj = new BridgeResponse(false, data, "Json parsing error");
                return JsonUtils.toJson(responseObj);

            case 5: // store and upload PWA data with the current location filled in
                Logger.log("Data Json :-> " + data);
                pwaData = JsonUtils.fromJson(data, PwaData.class);
                if (pwaData != null) {
                    pwaData.setUniqueId(AppUtils.generateUniqueId());
                    pwaData.setAttempts(0);
                    String jsonString = JsonUtils.toJson(pwaData.getData());
                    // The payload is serialized to text, its placeholders are replaced, and it is
                    // parsed back. For example, "lat":"@latitude@" with latitude 12.5 becomes
                    // "lat":"12.5". replaceAll takes a regex, but this placeholder has no special
                    // characters, so it matches literally like replace.
                    jsonString = jsonString.replaceAll("@latitude@", String.valueOf(latitude)).replace("@longitude@", String.valueOf(longitude));
                    pwaData.setData(new Gson().fromJson(jsonString, com.google.gson.JsonObject.class));
                    pwaData.setStoredJson(pwaData.getData());
                    Logger.log("PWAData after replacing location :-> " + JsonUtils.toJson(pwaData));
                    pwaDataProvider.savePwaData(pwaData);
                    PwaDataUploadJob.schedule(pwaData);
                    responseObj = new BridgeResponse(true, data, "Send Data request sent Successfully");
                } else
                    responseObj = new BridgeResponse(false, data, "Json parsing error");
                return JsonUtils.toJson(responseObj);

            case 6: // go back
                goBack();
                responseObj = new BridgeResponse(true, data, "Redirected to previous page Successfully");
                return JsonUtils.toJson(responseObj);
            case 8:
                // Without a callback URL nothing is uploaded, yet the page still receives success.
                if (callbackUrl != null) {
                    pwaData = JsonUtils.fromJson(data, PwaData.class);
                    activity.uploadPwaData(pwaData, callbackUrl);
                }
                responseObj = new BridgeResponse(true, data, "Send Data request sent Successfully");
                return JsonUtils.toJson(responseObj);

            case 9: // close the app
                // finishAffinity closes this task's activities and System.exit ends the process.
                // System.exit does not return, so the page gets no response.
                activity.finishAffinity();
                System.exit(0);
                break;

            case 10:
                // Logs the PWA session out, then closes the activity before answering.
                activity.logoutPwa();
                activity.finish();
                responseObj = new BridgeResponse(true, data, "Send Data request sent Successfully");
                return JsonUtils.toJson(responseObj);

            case 11: // back button visibility
                Logger.log("COMMAND_BACK_VISIBLE " + command + ":" + data);
                Logger.log("DATA--->" + JsonUtils.toJson(data));
                // The payload must be JSON matching BackButtonConfig.
                BackButtonConfig config = JsonUtils.fromJson(data, BackButtonConfig.class);
                setBackButtonVisible(config.isBackButtonEnable());
                responseObj = new BridgeResponse(true, data, "Back Button visibility changed successfully");
                return JsonUtils.toJson(responseObj);

            default:
                responseObj = new BridgeResponse(false, null, "No Such Command Found");
                return JsonUtils.toJson(responseObj);
        }
        return null;
    }

    /**
     * onBackPressed has to run on the UI thread, and bridge calls arrive off it.
     */
    public void goBack() {
        activity.runOnUiThread(this::navigateBack);
    }

    private void navigateBack() {
        activity.onBackPressed();
    }

    /**
     * new Handler() binds to the calling thread's Looper. The runnable fires after 100 ms and then
     * hops to the UI thread to change the button.
     */
    public void setBackButtonVisible(boolean visible) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                activity.runOnUiThread(() -> setButtonVisible(visible));
            }

            private void setButtonVisible(boolean visible) {
                activity.setButtonVisible(visible);
            }
        }, 100);
    }

    /**
     * Picks a location source in this order. If getNetworkType returns 0, it uses a one-shot
     * LocationManager GPS listener. Otherwise it uses fused updates if the GPS provider is
     * enabled, then the network provider's last known location, and finally opens the system
     * settings. Afterwards it always builds a high-accuracy request and checks the location
     * settings; fused updates start only if the GPS branch created locationCallback.
     */
    public void startLocationUpdates() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger.log("isGPSEnabled ----->" + gpsEnabled);
        Logger.log("isNetworkEnabled ----->" + networkEnabled);

        fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        settingsClient = LocationServices.getSettingsClient(activity);

        if (NetworkUtils.getNetworkType(activity) == 0) {
            // Updates arrive at least 1000 ms and 5 m apart, but the listener removes itself after
            // the first fix, so it stores a single position.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Logger.log("Location json :- " + JsonUtils.toJson(location));
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                    Logger.log("Location provider  :- " + i);
                }

                @Override
                public void onProviderEnabled(String s) {
                    Logger.log("Location provider  :- " + s + " Enabled");
                }

                @Override
                public void onProviderDisabled(String s) {
                    Logger.log("Location provider  :- " + s + " Disabled");
                }
            });
        } else {
            if (gpsEnabled) {
                // Drops samples left from an earlier run so the two-sample window starts fresh.
                recentLocations.clear();
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        lastLocation = locationResult.getLastLocation();
                        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                        Logger.log("Location--------> " + JsonUtils.toJson(locationResult.getLastLocation()));
                        Location location = locationResult.getLastLocation();
                        if (location != null) {

                            recentLocations.add(location);
                            // Two samples trigger a stop and a pick. Example: accuracies of 12 m
                            // and 8 m keep the second sample. The request's setNumUpdates(2) also
                            // caps the delivery at two.
                            if (recentLocations.size() >= 2) {
                                Logger.log("Locations--------> " + JsonUtils.toJson(recentLocations));
                                stopLocationUpdates();
                                Location mostAccurate = findMostAccurate(recentLocations);
                                latitude = mostAccurate.getLatitude();
                                longitude = mostAccurate.getLongitude();
                                Logger.log("Bridge Command Send Location Fired Successfully--------> ");
                            }
                        } else {
                            // A result without a location opens the system location settings. The
                            // outcome returns to the activity under request code 10.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivityForResult(intent, 10);
                        }
                    }
                };
            } else {
                if (networkEnabled) {
                    // Returns early when neither location permission is held, which also skips the
                    // settings check at the end.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    Logger.log("location ----->" + JsonUtils.toJson(location));
                    if (location == null) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, 10);
                    } else {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        Logger.log("Last known location");
                    }
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, 10);
                    Logger.log("GPS Switched off");

                }
            }
        }

        // Requests an update every 10 s, never faster than every 5 s, at high accuracy, with at
        // most two updates.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(2);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
        checkLocationSettings();
    }

    /**
     * Linear scan for the smallest accuracy radius; on a tie the earlier sample wins. The list
     * must be non-empty, or get(0) throws.
     */
    public synchronized Location findMostAccurate(List<Location> array) {
        Location min = array.get(0);
        for (int i = 1; i < array.size(); i++) {
            if (array.get(i).getAccuracy() < min.getAccuracy()) {
                min = array.get(i);
            }
        }
        return min;
    }

    public void requestLocation() {
        activity.runOnUiThread(this::requestLocationPermission);
    }

    private void requestLocationPermission() {
        // The result arrives in onGranted or onDenied.
        permissionHelper.requestPermission(5);
    }

    @Override
    public void onGranted(int requestType) {
        startLocationUpdates();
    }

    @Override
    public void onDenied(int requestType) {
        // A denial asks again through requestLocation, so the prompt repeats for as long as it is
        // denied.
        requestLocation();
    }

    /**
     * Activity-scoped listeners are removed when the activity stops. On success, fused updates
     * start only if locationCallback was set. On failure the exception is cast to ApiException:
     * RESOLUTION_REQUIRED shows the system resolution dialog under request code 100,
     * SETTINGS_CHANGE_UNAVAILABLE shows a toast, and other codes are ignored.
     */
    private void checkLocationSettings() {
        settingsClient
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i("JavaScriptBridge", "All location settings are satisfied.");
                        Toast.makeText(activity, "Started location updates!", Toast.LENGTH_SHORT).show();
                        if (locationCallback != null) {
                            // Task listeners run on the main thread, so updates are delivered on
                            // the main Looper.
                            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("JavaScriptBridge", "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(activity, 100);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("JavaScriptBridge", "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e("JavaScriptBridge", errorMessage);
                                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Relies on fusedClient and locationCallback from startLocationUpdates. A toast confirms once
     * removal completes.
     */
    public void stopLocationUpdates() {
        fusedClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Toast.makeText(activity, "Location updates stopped!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
