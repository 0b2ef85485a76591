/*
 * Shows the memory hall picture wall. It fetches the stuff list from the API when the activity is
 * created, and again on resume when the application's exit flag is set. OnSuccess posts message 0
 * or 1 to a Handler, depending on the boolean that JSONContents.getMemoryList returns. The Handler
 * then either hides the empty placeholder and refreshes the wall, or shows the placeholder. The
 * manager and add buttons open other screens.
 */
package org.misaza.whgl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.gov.misaza.zhwh.R;

import com.google.gson.JsonObject;
import com.belnotro.util.YWDApplication;

import org.misaza.whgl.com.photowallfalls.PhotoWallScrollView;
import org.misaza.whgl.com.belnotro.util.JSONContents;
import org.misaza.whgl.com.belnotro.util.YWDAPI;

public class YWDFragmentMemory extends Fragment implements YWDAPI.RequestCallback{

	private LinearLayout lin_no_pic;
	private ImageButton btn_manager;
	private ImageButton btn_add;
	private PhotoWallScrollView view;
	private YWDApplication app;//应用

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app=(YWDApplication) getActivity().getApplicationContext();

		view = (PhotoWallScrollView) getView().findViewById(R.id.my_scroll_view);

		// These buttons are looked up in the host activity rather than in the fragment's own view,
		// so they must exist in the activity layout.
		btn_manager = (ImageButton) getActivity().findViewById(R.id.btn_manager);
		btn_manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 聚合统计&编辑跳转
				Intent intent = new Intent(getActivity(), TypeEditActivity.class);
				startActivity(intent);
			}
		});

		lin_no_pic = (LinearLayout)getView().findViewById(R.id.lin_no_pic);

		btn_add = (ImageButton) getActivity().findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//添加图片
				Intent intent = new Intent(getActivity(), CameraAty.class);
				startActivity(intent);
			}
		});

		// The placeholder stays visible until a list load leads to message 0.
		lin_no_pic.setVisibility(View.VISIBLE);
		// An empty listener still makes the placeholder clickable, so taps on it are consumed
		// rather than passed to the views beneath.
		lin_no_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		//获取记忆馆图片列表
		YWDAPI.Get("/api/whhm/hm/stuffs").setTag("list_stuffs").addParam("tagid","").addParam("start",0).addParam("count",1000).setCallback(this).execute();
	}

	@Override
	public void onFailure(String ErrorCode, int HttpCode, YWDAPI.Request r) {

	}

	@Override
	public void OnSuccess(JsonObject json, YWDAPI.Request r) {
		if(r.getTag()=="list_stuffs"){
			if(JSONContents.getMemoryList(json.toString())){
				handler.sendMessage(handler.obtainMessage(0));
			}else{
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}

	/**
	 * Results are applied through this Handler, which runs handleMessage on the looper of the
	 * thread that built the fragment, normally the main thread where views may be changed.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					lin_no_pic.setVisibility(View.GONE);
					view.refresh();
					break;

				case 1:
					lin_no_pic.setVisibility(View.VISIBLE);
					break;
			}
		};
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_memory_whgl,container,false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared after each resume, so a reload happens only after something sets it
		// true again.
		if(app.isExit()){
			//获取记忆馆图片列表
			YWDAPI.Get("/api/whhm/hm/stuffs").setTag("list_stuffs").addParam("tagid","").addParam("start",0).addParam("count",1000).setCallback(this).execute();
		}
        app.setExit(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
