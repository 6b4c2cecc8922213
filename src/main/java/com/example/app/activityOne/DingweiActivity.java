package com.example.app.activityOne;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.qingdaoone.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Gets the device's position once (last known fix, or the next one from GPS or the network
 * provider), turns it into an address text with Geocoder and returns it to the caller as the
 * String extra "dz" with RESULT_OK. The callers start it with request code 101.
 */
public class DingweiActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_LOCATION = 1;
	private LocationManager locationManager;
	Geocoder geocoder;
	private Button dingweiback;

	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// One fix is enough, so updates stop at the first one.
			locationManager.removeUpdates(this);
			getAddress(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Intent intent = new Intent();
				intent.putExtra("dz", msg.getData().getString("dz"));
				setResult(RESULT_OK, intent);
				finish();
			}
			if (msg.what == 1) {
				Toast.makeText(DingweiActivity.this, "获取地址失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingwei);
		dingweiback = (Button) findViewById(R.id.dingweiback);
		dingweiback.setOnClickListener(this);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		geocoder = new Geocoder(this, Locale.CHINA);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_LOCATION);
		} else {
			startLocation();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocation();
			} else {
				Toast.makeText(this, "没有定位权限", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Uses the last known fix of GPS, then of the network provider. Without one it waits for the
	 * next fix of whichever of the two is enabled.
	 */
	@SuppressLint("MissingPermission")
	private void startLocation() {
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			getAddress(location);
			return;
		}
		String provider;
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(this, "请打开GPS定位", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
	}

	/**
	 * Geocoder may block, so the lookup runs on a worker thread and the handler finishes on the
	 * main thread: what 0 with "dz", or what 1 when no address was found.
	 */
	private void getAddress(final Location location) {
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					String dz = "";
					if (list != null && list.size() > 0) {
						Address address = list.get(0);
						for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
							dz += address.getAddressLine(i);
						}
					}
					if (dz.isEmpty()) {
						message.what = 1;
					} else {
						message.what = 0;
						Bundle data = new Bundle();
						data.putString("dz", dz);
						message.setData(data);
					}
				} catch (IOException e) {
					e.printStackTrace();
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dingweiback:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(locationListener);
	}

}
