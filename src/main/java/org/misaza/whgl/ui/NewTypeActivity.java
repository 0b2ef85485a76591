/*
 * Creates a new tag or edits an existing one, depending on the "type" extra. The grid's list
 * always starts with a placeholder entry at position 0 that opens ChoosePicActivity. Items picked
 * there come back through SetContent's shared list, which onResume merges with the tag's
 * server-side items (list_old_pic) and turns into the stuffids string sent on save. For an
 * existing tag, onCreate fetches its items and the grid is bound when the reply arrives. Network
 * callbacks pass results to a Handler that binds the grid, shows a toast or closes the screen.
 * SetContent's new-pick list is cleared on create and on destroy.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.misaza.whgl.com.belnotro.adapter.GridViewAdapter;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.SetContent;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class NewTypeActivity extends Activity implements	YWDAPI.RequestCallback {

	// 这里定义一些常用的变量和常量

	private ImageButton btn_back;// 头部返回按钮

	private Bundle getBundle;// 获取到的参数

	private GridView gridview;
	private RelativeLayout rel_end;
	private EditText ed_desc;
	private GridViewAdapter gridViewAdapter;
	/**
	 * Backs the grid adapter and is always cleared and refilled in place, never replaced, so the
	 * bound adapter keeps seeing it.
	 */
	private ArrayList<HashMap<String, Object>> list_all_pic = new ArrayList<HashMap<String, Object>>();
	/**
	 * Replaced by the parsed reply of the list_stuffs request; stays empty for a new tag.
	 */
	private ArrayList<HashMap<String, Object>> list_old_pic = new ArrayList<HashMap<String, Object>>();// 服务器中的图片
	/**
	 * Empty for a new tag. It is passed to ChoosePicActivity and sent with edit requests.
	 */
	private String tagid = "";
	private TextView tv_top_title,tv_delete;
	private TextView tv_save;
	private TextView tv_title_length;
	private boolean isOld = true;
	/**
	 * Comma-terminated ids of the newly picked items only; rebuilt from scratch on each onResume.
	 */
	private String stuffids = "";
    private String tv_content;

	// 这里是一些生命周期的方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_type);
		// Drops picks left over from an earlier tag screen so they are not merged into this one.
		SetContent.clear_new();

		// Position-0 placeholder with empty id and path; the click handler in initGridView relies
		// on it being first.
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("stuffid", "");
		map1.put("path", "");
		map1.put("neworold", "old");
		list_all_pic.add(map1);
		tv_title_length = (TextView) findViewById(R.id.tv_title_length);
		ed_desc = (EditText) findViewById(R.id.ed_desc);
		ed_desc.addTextChangedListener(new TextWatcher() {
			private int cou = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				String editable = ed_desc.getText().toString();
				// setText below re-enters this watcher; on that second pass the text is already
				// filtered, so it is not set again and the recursion stops.
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					ed_desc.setText(str);
					// Replacing the text would move the cursor, so it is placed back at the end.
					ed_desc.setSelection(ed_desc.length());
				}
				// The counter shows length against the 10-character limit checked on save.
				cou = ed_desc.length();
				tv_title_length.setText(cou + "/" + 10);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridview = (GridView) findViewById(R.id.gridview);
		rel_end = (RelativeLayout) findViewById(R.id.rel_end);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFactory.showRequestDialog(NewTypeActivity.this);
				// Uses the tagid extra; the rel_end section holding this button is shown only for
				// an existing tag.
				YWDAPI.Post("/api/whhm/hm/stuff/tag/delete")
				.setTag("tag_delete")
				.addParam("tagid",
						getBundle
								.getString("tagid")).setCallback(NewTypeActivity.this)
				.execute();
			}
		});
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                tv_content=ed_desc.getText().toString();
                // The name is checked after filtering and must be 1 to 10 characters long.
                if(tv_content.length()>10|tv_content.length()==0){
                	Toast.makeText(getApplicationContext(), "标签名称错误！", Toast.LENGTH_SHORT)
					.show();
                }else if (isOld) {
					DialogFactory.showRequestDialog(NewTypeActivity.this);
					// Editing sends tagid, the new name and stuffids, which holds only the items
					// picked in this session.
					YWDAPI.Upload("/api/whhm/hm/stuff/tag/edit")
					.setTag("edit_tag")
					.addParam("tagid", tagid)
					.addParam("name", tv_content)
					.addParam("stuffids", stuffids)
					.setCallback(NewTypeActivity.this).execute();
				} else {
					DialogFactory.showRequestDialog(NewTypeActivity.this);
					YWDAPI.Upload("/api/whhm/hm/stuff/tag/add")
							.setTag("add_tag").addParam("name", tv_content)
							.addParam("stuffids", stuffids)
							.setCallback(NewTypeActivity.this).execute();
				}
			}
		});
		getBundle = getIntent().getExtras();
		// The "type" extra must be present; anything other than "old" is treated as a new tag.
		if (getBundle.getString("type").equals("old")) {
			isOld = true;
			tv_top_title.setText("标签分组");
			ed_desc.setText(getBundle.getString("name"));
			rel_end.setVisibility(View.VISIBLE);
			tagid = getBundle.getString("tagid");
			DialogFactory.showRequestDialog(this);
			// Fetches at most the first 100 items of the tag; the grid is bound only when this
			// reply or a failure arrives.
			YWDAPI.Get("/api/whhm/hm/stuffs").setTag("list_stuffs")
					.addParam("tagid", tagid).addParam("start", 0)
					.addParam("count", 100).setCallback(NewTypeActivity.this).execute();
		} else {
			tv_top_title.setText("新建标签");
			rel_end.setVisibility(View.GONE);
			isOld = false;
			// 初始化网格视图
			initGridView();
		}

	}
	//起始界面的初始化
	private void initGridView() {
		// Called from onCreate for a new tag and from the handler for an existing one, each time
		// with a new adapter.
		gridViewAdapter = new GridViewAdapter(NewTypeActivity.this,
				list_all_pic);
		gridview.setAdapter(gridViewAdapter);// 绑定适配器
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the placeholder reacts to taps. It passes tagid, which is empty for a new
				// tag, to the picker.
				if (position == 0) {
					Bundle setBundle1 = new Bundle();
					Intent intent1 = new Intent(NewTypeActivity.this,
							ChoosePicActivity.class);
					setBundle1.putString("tagid", tagid);
					intent1.putExtras(setBundle1);
					startActivity(intent1);
					NewTypeActivity.this.overridePendingTransition(
							R.anim.push_up_in, R.anim.layout_null);
				}
			}
		});
	}

	// 当获取再次打开这个界面时的处理函数
	@Override
	protected void onResume() {
		super.onResume();

		// Runs after onCreate and again on return from ChoosePicActivity. The list is rebuilt as
		// placeholder, new picks, then old items. For example, picks with ids 5 and 7 give
		// stuffids "5,7,".
		stuffids="";
		list_all_pic.clear();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("stuffid", "");
		map1.put("path", "");
		map1.put("neworold", "old");
		list_all_pic.add(map1);
		for (int i = 0; i < SetContent.getList_new_pic().size(); i++) {
			list_all_pic.add(SetContent.getList_new_pic().get(i));
			stuffids=stuffids+SetContent.getList_new_pic().get(i).get("stuffid").toString()+",";
		}
		for (int i = 0; i < list_old_pic.size(); i++) {
			list_all_pic.add(list_old_pic.get(i));
		}
		// The adapter is null until initGridView runs, so the first onResume only fills the list.
		if (gridViewAdapter != null) {
			gridViewAdapter.notifyDataSetChanged();// 数据更新
		}
	}

	// 网络请求返回函数
	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request request) {
		// Message 0 shows a toast and binds the grid if it is not bound yet, so the placeholder
		// still appears.
		handler.sendMessage(handler.obtainMessage(0));
		DialogFactory.hideRequestDialog();
	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request request) {
		// Rebuilds the list as the placeholder plus the server items only; the grid is bound on
		// the main thread via message 1.
		if (request.getTag()=="list_stuffs") {
			list_old_pic = JSONContents.getPicByTags(json.toString(), "old");
			list_all_pic.clear();
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("stuffid", "");
			map1.put("path", "");
			map1.put("neworold", "old");
			list_all_pic.add(map1);
			for (int i = 0; i < list_old_pic.size(); i++) {
				list_all_pic.add(list_old_pic.get(i));
			}
			handler.sendMessage(handler.obtainMessage(1));
		}else if (request.getTag()=="tag_delete") {
			// Delete success (3) and save success (2) both show a toast and close the screen.
			handler.sendMessage(handler.obtainMessage(3));
		}
		else if (request.getTag()=="add_tag") {
			handler.sendMessage(handler.obtainMessage(2));
		}
		else if (request.getTag()=="edit_tag") {
			handler.sendMessage(handler.obtainMessage(2));
		}
		DialogFactory.hideRequestDialog();
	}
	/**
	 * 0 reports a failed request and binds the grid if not yet bound, 1 binds the grid, 2 and 3
	 * report save or delete and close the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT)
				.show();
				if (gridViewAdapter == null) {
					initGridView();
				}
				break;
			case 1:
				initGridView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT)
				.show();
				finish();
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared picks so the next tag screen starts empty.
		SetContent.clear_new();
	}

	/**
	 * Strips / : * ? < > | " and all whitespace; the backslash in the pattern only escapes the
	 * colon. For example, "my tag/1" becomes "mytag1".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[/\\:*?<>|\"\n\t\\s]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

}
