/*
 * Lists the signed-in user's own comments and lets each one be removed by swiping. onCreate asks
 * the user service for up to 100 comments from offset 0. OnSuccess stores them in list_comment and
 * posts code 0 to the handler, which builds the list through initView. An empty result or any
 * failure posts code 1 instead, which shows the failure layout. The same list_comment object backs
 * the adapter, the delete action and item clicks. A deleted row is removed locally as soon as the
 * delete request is sent.
 */
package cn.gov.misaza.zhwh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;
import com.belnotro.adapter.ListMyCommentAdapter;
import com.belnotro.bean.CommonBean;
import com.belnotro.bean.MyCommentBean;
import com.belnotro.util.DensityUtils;
import com.belnotro.util.DialogFactory;
import com.belnotro.util.JSONContents;

import briviza.http.YWDAPI;
import briviza.http.YWDAPI.Request;
import briviza.http.YWDAPI.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends Activity implements RequestCallback {
	private ImageButton btn_back;
	private SwipeMenuListView lv_comments;
	private LinearLayout lin_faile;
	private ListMyCommentAdapter adapter;
	List<MyCommentBean> list_comment = new ArrayList<MyCommentBean>();
	private List<CommonBean> list_common=new ArrayList<CommonBean>();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initView();
				break;
			
			case 1:
				lin_faile.setVisibility(View.VISIBLE);
				break;
			case 3:
				DialogFactory.ShowToast(MyCommentsActivity.this, "暂无数据");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comments);
		lv_comments = (SwipeMenuListView) findViewById(R.id.lv_comments);
		lin_faile = (LinearLayout) findViewById(R.id.lin_faile);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCommentsActivity.this.finish();
			}
		});
		DialogFactory.showRequestDialog(this);
		YWDAPI.Get("/member/comments").setTag("comments").setBelong("user").addParam("start", "0")
		.addParam("count", "100").setCallback(this).execute();
	}

	private void initView() {
		adapter = new ListMyCommentAdapter(this, list_comment);
		lv_comments.setAdapter(adapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				new SwipeMenuItem(getApplicationContext());
				
				// 创建一个删除按钮
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				 //设置按钮的颜色
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
						63, 37)));
				// The delete button is 90 dp wide, converted to pixels for the current screen
				// density.
				deleteItem.setWidth(DensityUtils.dp2px(MyCommentsActivity.this, 90));
				deleteItem.setIcon(R.mipmap.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		lv_comments.setMenuCreator(creator);
		lv_comments
		.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The commentid is read before the row is removed. Reversing these steps would
				// delete the comment that moved into this position.
				YWDAPI.Post("/member/comment/delete").setTag("comments_delete").setBelong("user")
				.addParam("commentid", list_comment.get(position).getCommentid())
				.setCallback(MyCommentsActivity.this).execute();
				// The row is removed without waiting for the delete response. That response comes
				// back to OnSuccess as "comments_delete", which only hides the dialog.
				list_comment.remove(position);
				adapter.notifyDataSetChanged();
				// Removing the last comment shows the same failure layout that is used when no
				// comments load.
				if (list_comment.size()==0) {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		});
		
		// set SwipeListener
		lv_comments.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			
			@Override
			public void onSwipeStart(int position) {
			}
			
			@Override
			public void onSwipeEnd(int position) {
			}
		});
		
		lv_comments.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle setBundle = new Bundle();
				// Opens the commented article by articleid only. Unlike the article list, no
				// template is passed.
				setBundle.putString("articleid",list_comment.get(position).getArticleid()); 
				Intent intent = new Intent(MyCommentsActivity.this,
						ArticleActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
	}

	private void delete(ApplicationInfo item) {
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.fromParts("package", item.packageName, null));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, Request request) {
		DialogFactory.hideRequestDialog();
		handler.sendMessage(handler.obtainMessage(1));

	}

	@Override
	public void OnSuccess(JsonObject json, Request request) {
		if ("comments".equals(request.getTag())) {
			// This replaces the list object. initView, which runs afterwards through the handler,
			// builds the adapter from this new list.
			list_comment=JSONContents.get_my_comment(json.toString());
			if (list_comment != null && list_comment.size() > 0) {
				handler.sendMessage(handler.obtainMessage(0));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
		// Runs for every response tag, including delete responses.
		DialogFactory.hideRequestDialog();
	}
}
