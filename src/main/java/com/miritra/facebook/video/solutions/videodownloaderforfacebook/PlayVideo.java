/*
 * Plays the video whose address comes in the "path" intent extra, in a VideoView with media
 * controls. A buffering dialog stays up until the player is prepared or reports an error. The
 * playback position is saved with the instance state and restored on recreation, so a rotated
 * screen resumes at the same point but paused instead of restarting.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayVideo extends Activity
{
	/**
	 * Playback offset in milliseconds; 0 means a fresh start that plays at once, any other value
	 * came from restored state.
	 */
	private int position = 0;
	private MediaController mediaControls;
	private ProgressDialog progressDialog;
	private VideoView myVideoView;
	/**
	 * Static, so the last address read is shared by every instance of this activity.
	 */
	private static String Videos_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_layout);

		if (mediaControls == null) {
			mediaControls = new MediaController(PlayVideo.this);
		}

		myVideoView = findViewById(R.id.video);

		// Create a progressbar
		progressDialog = new ProgressDialog(PlayVideo.this);
		// Set progressbar title

		progressDialog.setTitle(getString(R.string.alertdilaogtitle));
		// Set progressbar message
		progressDialog.setMessage("Buffering ...");
		progressDialog.setCancelable(true);
		// Show progressbar
		progressDialog.show();

		try {
			// An absent extra yields null here rather than an exception; the parse below then
			// fails inside its own try and is only logged.
			Videos_URL = getIntent().getStringExtra("path");
		} catch (Exception e) {
			e.printStackTrace();

		}

		try {

			Uri videoUri = Uri.parse(Videos_URL);
			// Set MediaController for VideoView
			myVideoView.setVideoURI(videoUri);
			myVideoView.setMediaController(mediaControls);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		myVideoView.requestFocus();
		// The listener fires once the media is ready, which is after onRestoreInstanceState, so it
		// sees the restored position.
		myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// Close the progress bar and play the video
				progressDialog.dismiss();
				// A restored offset, e.g. 42000 ms, is sought and left paused; only offset 0
				// starts playback.
				myVideoView.seekTo(position);
				if (position == 0) {
					myVideoView.start();
				} else {

					myVideoView.pause();
				}
			}
		});
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressDialog.dismiss();
				progressDialog.setCancelable(true);
				// Returning false leaves the error to VideoView's own handling after the buffering
				// dialog is closed.
				return false;
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Stores the current position in ms under "Position", the key read back in
		// onRestoreInstanceState.
		savedInstanceState.putInt("Position", myVideoView.getCurrentPosition());
		myVideoView.pause();

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		position = savedInstanceState.getInt("Position");
		myVideoView.seekTo(position);

	}

}
