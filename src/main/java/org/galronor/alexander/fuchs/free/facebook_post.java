package org.galronor.alexander.fuchs.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Offers to share the score message that RunActivity hands over in "facebookMessage". Share sends
 * it to the Facebook app (or any other) as plain text; the other button closes without sharing.
 */
public class facebook_post extends Activity implements View.OnClickListener {
	Button share_button;
	Button share_not_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.facebook);

		share_button = findViewById(R.id.FacebookShareButton);
		share_button.setOnClickListener(this);

		share_not_button = findViewById(R.id.FacebookShareNotButton);
		share_not_button.setOnClickListener(this);
	}

	public void onClick(View view) {
		if (view == share_button) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("facebookMessage"));
			startActivity(Intent.createChooser(send, "Share"));
		}
		finish();
	}
}
