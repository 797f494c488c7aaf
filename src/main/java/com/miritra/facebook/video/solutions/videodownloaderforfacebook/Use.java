/*
 * Dialog fragment titled "How to use app" that fills the custom2 layout with fixed numbered usage
 * steps.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Fragment Use class.  */
public class Use extends DialogFragment {

	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.custom2, container, false);

		// getDialog() is non-null only when this fragment is shown as a dialog, which this line
		// requires.
		getDialog().setTitle("How to use app");

		TextView title = mainView.findViewById(R.id.title);

		title.setText("1. Browse Facebook \n\n2. Play any video from the Facebook \n\n3. Check saved videos\n\n4. Tap download Button \n\n5. Check videos Gallery when downloaded  \n\n     Thank you!\n\n");




		return mainView;
	}

}
