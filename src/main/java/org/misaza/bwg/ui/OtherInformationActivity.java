/*
 * Shows the details of one site, passed as Intent extras, and lets the user call one of its phone
 * numbers. onCreate reads the six strings and splits the phone string on commas, then the
 * no-argument findViewById binds the views, fills them and wires the buttons. Rows whose string is
 * empty are hidden. The call button opens a single-choice dialog whose selection is stored in
 * select_phone and dialled with ACTION_CALL.
 */
package org.misaza.bwg.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

public class OtherInformationActivity extends Activity {
	private ImageButton btn_back;
	private TextView tv_title; // 景点名称
	private Button btn_call ;
	private TextView tv_alias;
	private TextView tv_levels;
	private TextView tv_open_time;
	private TextView tv_phone;
	private TextView tv_webaddress;
	private Bundle getBundle ;
	private LinearLayout lin_alias;
	private LinearLayout lin_levels;
	private LinearLayout lin_open_time;
	private LinearLayout lin_webaddress;
	private RelativeLayout rel_phone;
	private String str_title = "";
	private String str_alias = "";
	private String str_levels = "";
	private String str_open_time = "";
	private String str_phone = "";
	private String str_webaddress = "";
	/**
	 * Static, so it is held at class level; each press of the call button resets it to the first
	 * number.
	 */
	private static String select_phone="";// 当前选中的号码
	/**
	 * For example, "123,456" becomes {"123", "456"}; these are the choices shown in the dialog.
	 */
	private String[] phone_number=null; // 电话号码列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_other_information);
		getBundle = this.getIntent().getExtras();
		// Bundle.getString returns null for a missing key, and the split and equals calls below
		// would then throw, so all six extras are expected.
		str_title = getBundle.getString("title");
		str_alias = getBundle.getString("alias");
		str_levels = getBundle.getString("levels");
		str_open_time = getBundle.getString("open_time");
		str_phone = getBundle.getString("phone");
		str_webaddress = getBundle.getString("webaddress");
		phone_number = str_phone.split(",");
		findViewById();
	}
	
	/**
	 * Must run after setContentView, because it looks up views in that layout and fills them from
	 * the str_ fields set in onCreate.
	 */
	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_alias = (TextView) findViewById(R.id.tv_alias);
		tv_levels = (TextView) findViewById(R.id.tv_levels);
		tv_open_time = (TextView) findViewById(R.id.tv_open_time);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_webaddress = (TextView) findViewById(R.id.tv_webaddress);
		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts with the first number, matching the item that setSingleChoiceItems marks
				// as checked (index 0), so dialling without a tap uses it.
				select_phone = phone_number[0];
				Dialog dialog = new AlertDialog.Builder(OtherInformationActivity.this)
						.setTitle("求助")
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setNegativeButton("拨打",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 拨打电话
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ select_phone));
										startActivity(intent);
									}
								})
						.setSingleChoiceItems(phone_number, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Tapping a row only records the number; the call happens
										// when the "拨打" button is pressed.
										select_phone = phone_number[which];
									}
								}).create();
				dialog.show();
			}
		});
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherInformationActivity.this.finish();
			}
		});
		lin_alias = (LinearLayout)findViewById(R.id.lin_alias);
		lin_levels= (LinearLayout)findViewById(R.id.lin_levels);
		lin_open_time= (LinearLayout)findViewById(R.id.lin_open_time);
		lin_webaddress= (LinearLayout)findViewById(R.id.lin_webaddress);
		rel_phone = (RelativeLayout) findViewById(R.id.rel_phone);
		tv_title.setText(str_title);
		//别名
		if(!str_alias.equals("")){
			tv_alias.setText(str_alias);
		}else{
			lin_alias.setVisibility(View.GONE);
		}
		//星级
		if(!str_levels.equals("")){
			tv_levels.setText(str_levels);
		}else{
			lin_levels.setVisibility(View.GONE);
		}
		//开放时间
		if(!str_open_time.equals("")){
			tv_open_time.setText(str_open_time);
		}else{
			lin_open_time.setVisibility(View.GONE);
		}
		//电话
		if(!str_phone.equals("")){
			tv_phone.setText(str_phone);
		}else{
			rel_phone.setVisibility(View.GONE);
		}
		//网址
		if(!str_webaddress.equals("")){
			tv_webaddress.setText(str_webaddress);
		}else{
			lin_webaddress.setVisibility(View.GONE);
		}
	}
}
