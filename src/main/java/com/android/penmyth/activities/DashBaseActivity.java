package com.android.penmyth.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.playback.ipc.IPlaybackService;
import app.player.MusicPlayerController;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DashBaseActivity
extends AppCompatActivity implements ServiceConnection {

	public static final String TAG = DashBaseActivity.class.getName();

	public MusicPlayerController.ServiceBinding connection;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		connection = MusicPlayerController.INSTANCE.bindService(this, this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Clearing the field after unbinding prevents a second unbind of the same connection.
		if (connection != null) {
			MusicPlayerController.INSTANCE.unbind(connection);
			connection = null;
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Binding happens only when no player is connected and no binding is held.
		if (MusicPlayerController.player == null && connection == null) {
			connection = MusicPlayerController.INSTANCE.bindService(this, this);
		}
		// onServiceReady also runs here, possibly before the service connects, so subclasses must
		// handle a null player.
		onServiceReady();
	}

	@Override
	public void onServiceConnected(ComponentName classname, IBinder service) {

		MusicPlayerController.player = IPlaybackService.Stub.asInterface(service);
		Log.d(TAG, "Service connected");
		onServiceReady();
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {

		// The service went away, e.g. stopped by another binding's unbind. The held binding is
		// dropped too, so the next onResume binds, and so starts, the service again.
		MusicPlayerController.player = null;
		if (connection != null) {
			MusicPlayerController.INSTANCE.unbind(connection);
			connection = null;
		}
		Log.d(TAG, "Service disconnected");
	}

	public abstract int getLayoutId();

	public abstract void onServiceReady();
}
