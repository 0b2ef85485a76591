/*
 * Displays the "count" and "levels" strings from the launching intent's extras; the back button
 * closes with a fade-out, and system back closes with a slide animation.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

public class LevelsActivity extends Activity {

	private ImageButton btn_back;  //返回
	private Bundle getBundle;
	
	private TextView tv_count;
	private TextView tv_levels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_levels);

		tv_count=(TextView)findViewById(R.id.tv_count);
		tv_levels=(TextView)findViewById(R.id.tv_levels);
		
		// Extras must be present; a missing key shows as the text "null" because it is
		// concatenated onto an empty string.
		getBundle = getIntent().getExtras();
		tv_count.setText(""+getBundle.getString("count"));
		tv_levels.setText(""+getBundle.getString("levels"));
		
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				LevelsActivity.this.finish();
				overridePendingTransition(R.anim.layout_null, android.R.anim.fade_out);
			
			}
		});
		
	}
	@Override
	public void onBackPressed() {
				// System back uses the slide animations instead of the button's fade.
				finish();
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);	
	}
	

}
