package com.example.app.activityOne;

import android.content.Intent;
import android.os.Bundle;

/**
 * Full-screen view of the file PATH + "/" + NAME (both String extras). ImgShow does the viewing;
 * this only turns the two extras into ImgShow's "pt" before ImgShow reads it.
 */
public class TuPianActivity extends ImgShow {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.putExtra("pt", intent.getStringExtra("PATH") + "/" + intent.getStringExtra("NAME"));
		super.onCreate(savedInstanceState);
	}

}
