/*
 * Edits or deletes one stuff item identified by "stuffid" in the intent extras. Each onResume
 * refetches the item, so the data is reloaded when the user returns from ChooseTypeActivity.
 * OnSuccess parses the item into stuff and posts code 1, and initJson then fills the title and
 * description and wraps the tag names into rows of TextViews while collecting tagids. Submit
 * checks the text lengths and posts an edit with those tagids, while delete asks for confirmation
 * first. Every exit sets the picture-detail change flag on the shared YWDApplication.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.YWDApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.misaza.whgl.com.belnotro.bean.StuffBean;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class PicEditActivity extends Activity implements View.OnClickListener,
		YWDAPI.RequestCallback {

	private ImageButton btn_back;
	private TextView tv_title_length;
	private TextView tv_desc_length;
	private TextView tv_delete;
	private Dialog mDialog = null;
	
	/**
	 * Null until the first fetch succeeds. Submit stops when it is null, and the add-type button
	 * forwards it as is.
	 */
	private StuffBean stuff;
	
	private TextView tv_add_type;
	private EditText ed_title;
	private EditText ed_desc;
	private Bundle getBundle;
	private String tv_content;
	private YWDApplication app;
	private int type;
	/**
	 * Comma-joined tag ids with a trailing comma, rebuilt by each initJson call; for example, tags
	 * 3 and 7 give "3,7,". The edit request sends this string as "tagids".
	 */
	private String tagids="";
	/**
	 * 添加种类的容器外部间隔
	 */
	final int itemMargins = 50;
	/**
	 * 添加种类换行的间隔
	 */
	final int lineMargins = 25;
	
	/**
	 * 添加种类的容器
	 */
	private ViewGroup lin_type;
	private TextView tv_submit;
	/**
	 * Holds 7 dp converted to pixels by DensityUtils.dp2px in onCreate.
	 */
	private int pading=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pic_edit);
		app = (YWDApplication) getApplicationContext();
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 返回
				app.setWhgl_picDetailChange(true);
				finish();
			}
		});
		lin_type=(ViewGroup) findViewById(R.id.lin_type);
		ed_desc=(EditText) findViewById(R.id.ed_desc);
		ed_desc.addTextChangedListener(new TextWatcher() {

			private int cou = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				String editable = ed_desc.getText().toString();
				String str = stringFilter(editable);
				// When the filter removed characters, setText fires this watcher again; that
				// second pass finds nothing to strip, so it stops. Example: typing "a b" leaves
				// "ab" with the cursor moved to the end.
				if (!editable.equals(str)) {
					ed_desc.setText(str);
					ed_desc.setSelection(ed_desc.length());
				}
				cou = ed_desc.length();
				// The counter only reports the length; the 200 limit is enforced at submit.
				tv_desc_length.setText(cou + "/200");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		ed_title=(EditText) findViewById(R.id.ed_title);
		ed_title.addTextChangedListener(new TextWatcher() {
			
			private int cou = 0;
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				String editable = ed_title.getText().toString();
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					ed_title.setText(str);
					ed_title.setSelection(ed_title.length());
				}
				cou = ed_title.length();
				// As with the description, the 10 limit shown here is only checked when
				// submitting.
				tv_title_length.setText(cou + "/10");
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The counters are looked up after the watchers are attached. This is safe because the
		// watchers first fire when initJson sets text, which is later.
		tv_title_length = (TextView) findViewById(R.id.tv_title_length);
		tv_desc_length = (TextView) findViewById(R.id.tv_desc_length);
		tv_delete=(TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		tv_add_type=(TextView) findViewById(R.id.tv_add_type);
		tv_add_type.setOnClickListener(this);
		tv_submit=(TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
		
		getBundle=getIntent().getExtras();
		pading=DensityUtils.dp2px(this,7);
		
	}
	
	/**
	 * 动态添加种类
	 */
	private void initJson() {
		// setText triggers the watchers, so server text also passes through stringFilter; any
		// whitespace in a stored title or description is removed here.
		ed_title.setText(stuff.getTitle());
		ed_desc.setText(stuff.getDescription());
		try {
			// Clears the previous rows and ids, so repeated fetches on each resume do not
			// duplicate tags.
			lin_type.removeAllViews();
			tagids = "";
			// getTags must be JSON array text. A JSONException leaves the rows cleared and tagids
			// only partly built.
			JSONArray array = new JSONArray(stuff.getTags());
			if(array.length()>0){
				/**
				 * 添加种类的容器的宽度 = 容器的总宽度-左padding-右padding
				 */
				int containerWidth = lin_type.getMeasuredWidth()
						- lin_type.getPaddingRight() - lin_type.getPaddingLeft();

				LayoutInflater inflater = getLayoutInflater();
				Paint paint = new Paint();
				// This template view is never added; it only supplies the padding and text size
				// used to estimate each tag's width.
				TextView textView = (TextView) inflater.inflate(
						R.layout.item_textview, null);
				/**
				 * 添加种类居左两侧padding总和
				 */
				int itemPadding = textView.getCompoundPaddingLeft()
						+ textView.getCompoundPaddingRight();

				LinearLayout.LayoutParams llTextViewParm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llTextViewParm.setMargins(0, 0, itemMargins, 0);
				// Matches the tag text size, so that measureText gives the width the tag text will
				// take.
				paint.setTextSize(textView.getTextSize());

				LinearLayout tempContainer = new LinearLayout(this);
				LinearLayout.LayoutParams llTempParm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempContainer.setLayoutParams(llTempParm);
				tempContainer
						.setOrientation(LinearLayout.HORIZONTAL);
				// The first row is added before the loop and uses no top margin; only later rows
				// get lineMargins.
				lin_type.addView(tempContainer);

				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.setMargins(0, lineMargins, 0, 0);
				
				int remainWidth = containerWidth;
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.opt(i);
					
					String text = obj.getString("name");
					
					tagids+=obj.getString("tagid")+",";
					// 字符串宽度
					float itemWidth = paint.measureText(text) + itemPadding;

					// 如果每行容纳的TextView还可以放下一个TextView的宽度，在原基础上添加
					if (remainWidth > itemWidth) {
						addItemView(inflater, tempContainer, llTextViewParm,
								text);
					}
					// 否则，换行放置TextView
					else {
						// Closes the full row by dropping its last tag's right margin before a new
						// row starts.
						resetTextViewMarginsRight(tempContainer);
						tempContainer = new LinearLayout(this);
						tempContainer.setLayoutParams(llp);
						tempContainer
								.setOrientation(LinearLayout.HORIZONTAL);
						addItemView(inflater, tempContainer, llTextViewParm,
								text);
						lin_type.addView(tempContainer);
						/**
						 * 每行容纳的TextView还可以放下一个TextView的宽度
						 */
						remainWidth = containerWidth;
					}

					// 添加item内间隔
					remainWidth = (int) (remainWidth - itemWidth + 0.5f)
							- itemMargins;
				}

				// 重置一行内最后一个TextView右侧间隔
				resetTextViewMarginsRight(tempContainer);
			}
			
		} catch (JSONException e1) {
		}
	}
	
	/**
	 * 重置每行最后一个TextView右侧间隔为0
	 */
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		// On an empty row, getChildAt(-1) returns null, which the check below handles.
		TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup
				.getChildCount() - 1);
		if (tempTextView == null) {
			return;
		}
		// A fresh params object is needed because llTextViewParm is shared by every tag; clearing
		// its margin would change them all.
		LinearLayout.LayoutParams llgParm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tempTextView.setLayoutParams(llgParm);
	}
	/**
	 * 添加item到指定容器
	 */
	private void addItemView(LayoutInflater inflater, ViewGroup viewGroup,
			LinearLayout.LayoutParams llParm, String text) {
		// Inflated with no parent, so the layout params given to addView decide its size and
		// margins.
		TextView textView_item = (TextView) inflater.inflate(
				R.layout.item_textview, null);
		textView_item.setText(text);
		viewGroup.addView(textView_item, llParm);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dialog opened on each resume is hidden by either OnSuccess or onFailure.
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/api/whhm/hm/stuff").setTag("stuff")
        .addParam("stuffid", getBundle.getString("stuffid")).setCallback(this)
        .execute();
	}

	/**
	 * Returns null when the file is missing or BitmapFactory cannot decode it. The stream is
	 * closed in finally on every path.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Code 0 warns about the network, code 1 lays out the fetched item, code 2 closes after an
	 * edit, and code 3 closes after a delete.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "网络不稳定！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				initJson();
				break;
			case 2:
				app.setWhgl_picDetailChange(true);
				finish();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "删除成功！！", Toast.LENGTH_SHORT).show();
				app.setWhgl_picDetailChange(true);
				// Records the deletion in addition to the change flag, so the two exits can be
				// told apart.
				app.setWhgl_isDelete(true);
				finish();
				break;
			}
		}
	};

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		DialogFactory.hideRequestDialog();
		handler.sendMessage(handler.obtainMessage(0));
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Each tag matches one request kind: "stuff" is the fetch, "edit" is submit, and "delete"
		// is the confirmed removal.
		if (request.getTag() == "stuff") {
			stuff = JSONContents.getstuffDetail(json.toString());
			if (stuff != null) {
				handler.sendMessage(handler.obtainMessage(1));
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
		} else if(request.getTag() == "edit"){
			handler.sendMessage(handler.obtainMessage(2));
		}else if(request.getTag() == "delete"){
			handler.sendMessage(handler.obtainMessage(3));
		}
		DialogFactory.hideRequestDialog();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			// 删除
			AlertDialog.Builder alert = new AlertDialog.Builder(PicEditActivity.this);
			alert.setTitle("删除");
			alert.setMessage("确定删除素材？");
			alert.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							DialogFactory.showRequestDialog(PicEditActivity.this);
							YWDAPI.Post("/api/whhm/hm/stuff/delete")
							        .setTag("delete").addParam("stuffid", getBundle.getString("stuffid"))
			                        .setCallback(PicEditActivity.this).execute();
						}
					});
			alert.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alert.create();
			alert.show();
			break;
		case R.id.tv_add_type:
			// 添加种类
			Bundle setBundle=new Bundle();
			// Passes the item as it was last fetched, which is null if no fetch has succeeded yet.
			setBundle.putSerializable("stuff", stuff);
			Intent intent=new Intent(this,ChooseTypeActivity.class);
			intent.putExtras(setBundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in,R.anim.layout_null); 
			break;
		case R.id.tv_submit:
			// 提交更改
			if(ed_title.getText().toString().length()>10){
				Toast.makeText(getApplicationContext(), "标题太长！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				if(ed_desc.getText().toString().length()>200){
					Toast.makeText(getApplicationContext(), "描述太长！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// With no fetched item, there is no stuffid to send, so submit does nothing.
			if (stuff == null) {
				break;
			}
			// tagids comes from the last initJson, so the tag set sent is the one last laid out on
			// screen.
			YWDAPI.Post("/api/whhm/hm/stuff/edit")
			      .setTag("edit").addParam("stuffid",stuff.getStuffid())
			      .addParam("name",ed_title.getText().toString())
			      .addParam("description",ed_desc.getText().toString())
			      .addParam("tagids", tagids)
			      .setCallback(PicEditActivity.this).execute();
			break;

		default:
			break;
		}
	}

	/**
	 * 输入字符过滤
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// The character class removes / : * ? < > | " along with newline, tab and any other
		// whitespace; the escaped colon is a literal colon. Example: "a b/c:d" becomes "abcd".
		String regEx = "[/\\:*?<>|\"\n\t\\s]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, but this line still runs, so the change flag
		// is set on this path too.
		app.setWhgl_picDetailChange(true);
	}
	
}
