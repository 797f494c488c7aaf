package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Dialog showing free and total external storage in GB. */
public class MyDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.custom, container, false);

		StatFs freespace = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The first factor is cast to long, so the product is a long and large volumes cannot overflow int:
		// 4096-byte blocks times 3,000,000 blocks is about 12.3e9 bytes.
		long bytesDiskFreeSpace = (long) freespace.getBlockSize() * freespace.getAvailableBlocks();
		// Integer division truncates, so 1.9 GB shows as 1 and anything under 1 GB shows as 0.
		long freeSpace = bytesDiskFreeSpace/(1024 * 1024 * 1024);

		StatFs totalspace = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long bytesTotalDiskSpace = (long)totalspace.getBlockSize() * totalspace.getBlockCount();
		long totalSpace = bytesTotalDiskSpace/(1024 * 1024 * 1024);

		getDialog().setTitle("Disk usage");

		TextView title = mainView.findViewById(R.id.title);

		title.setText("Free Diskspace " + freeSpace + " Gbs");

		TextView title1 = mainView.findViewById(R.id.title1);

		title1.setText("Total Diskspace " + totalSpace + " Gbs");


		ProgressBar simpleProgressBar = mainView.findViewById(R.id.progressBar);

		// Max is total GB and progress is free GB, so the filled part of the bar shows free space,
		// not used space.
		simpleProgressBar.setMax((int) totalSpace);
		simpleProgressBar.setProgress((int) freeSpace);


		return mainView;
	}

}
