/*
 * Runs a full-screen camera screen that also shows recent gallery photos. onCreate wires the
 * buttons and gives the CameraContainer its save root. listPhoto then fills img_path from
 * MediaStore, and setImg turns the first five paths into scaled thumbnails. The shutter asks the
 * container for a picture, and its onTakePictureEnd callback opens AddMemoryDescActivity with the
 * saved path under the key "imgFiles", the same extra a thumbnail tap sends. The application's
 * exit flag is cleared in onCreate and checked in onStart, so the screen closes itself when it is
 * started again after the flag was set elsewhere.
 */
package org.misaza.whgl.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.ImageTools;
import com.belnotro.util.YWDApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.misaza.whgl.com.linJ.camera.view.CameraContainer;
import org.misaza.whgl.com.linJ.camera.view.CameraContainer.TakePictureListener;
import org.misaza.bwg.ui.SelectPictureActivity;

/**
 * 照相入口，拍照界面
 */
public class CameraAty extends Activity implements OnClickListener,
		TakePictureListener {
	/**
	 * Request code whose result onActivityResult treats as a picked gallery image.
	 */
	private static final int CHOOSE_PICTURE = 1;
	private boolean mIsRecordMode = false;

	private CameraContainer mContainer;
	private View mHeaderBar;
	private ImageButton mCameraShutterButton;
	private ImageButton btn_close;
	private ImageButton img_more;
	private ImageView mSwitchCameraView;
	private ImageView mFlashView;
	private ImageView mSettingView;

	private String mSaveRoot;
	/**
	 * Divisor for thumbnail size: each side is cut by integer division, so a 4000x3000 photo
	 * becomes 800x600.
	 */
	private int SCALE = 5;
	private boolean isRecording = false;
	public final static String TAG = "CameraAty";
	private Bitmap newBitmap1;
	private Bitmap newBitmap2;
	private Bitmap newBitmap3;
	private Bitmap newBitmap4;
	private Bitmap newBitmap5;
	private YWDApplication app;
	/**
	 * Paths of the newest JPEG and PNG images, newest first; index i feeds thumbnail i+1 and is
	 * the path sent when that thumbnail is tapped.
	 */
	private List<String> img_path = new ArrayList<String>();
	private ImageView img_photo1;
	private ImageView img_photo2;
	private ImageView img_photo3;
	private ImageView img_photo4;
	private ImageView img_photo5;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return here, so data is only read on RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case CHOOSE_PICTURE:
			Uri originalUri = data.getData(); // 获得图片的uri
			ContentResolver resolver = getContentResolver();
			try {
				Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
						originalUri);
				if (bm != null) {
					ImageTools.zoomBitmap(bm,
							bm.getWidth() / SCALE, bm.getHeight() / SCALE);
					bm.recycle();
					bm = null;
					// The file path is read from the DATA column of the returned content URI and
					// is only shown in a toast.
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String img_path = cursor.getString(column_index);
					Toast.makeText(getApplicationContext(), img_path,
							Toast.LENGTH_SHORT).show();

				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.camera);

		// The application object carries the exit flag; clearing it here keeps onStart from
		// finishing this screen as soon as it opens.
		app = (YWDApplication) getApplicationContext();
		app.setExit(false);

		mHeaderBar = findViewById(R.id.camera_header_bar);
		mContainer = (CameraContainer) findViewById(R.id.container);
		mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
		btn_close = (ImageButton) findViewById(R.id.btn_close);

		mSwitchCameraView = (ImageView) findViewById(R.id.btn_switch_camera);
		mFlashView = (ImageView) findViewById(R.id.btn_flash_mode);
		mSettingView = (ImageView) findViewById(R.id.btn_other_setting);

		img_photo1 = (ImageView) findViewById(R.id.img_photo1);
		img_photo2 = (ImageView) findViewById(R.id.img_photo2);
		img_photo3 = (ImageView) findViewById(R.id.img_photo3);
		img_photo4 = (ImageView) findViewById(R.id.img_photo4);
		img_photo5 = (ImageView) findViewById(R.id.img_photo5);
		img_more = (ImageButton) findViewById(R.id.img_more);
		img_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraAty.this,
						SelectPictureActivity.class);
				startActivity(intent);
			}
		});
		// Thumbnail n sends the img_path entry at index n-1 and does nothing while fewer than n
		// paths were found, e.g. with three paths only the first three thumbnails respond.
		img_photo1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 该位置没有图片时不响应
				if (img_path.size() <= 0) {
					return;
				}
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(0));
				Intent intent = new Intent(CameraAty.this,
						AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		img_photo2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (img_path.size() <= 1) {
					return;
				}
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(1));
				Intent intent = new Intent(CameraAty.this,
						AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		img_photo3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (img_path.size() <= 2) {
					return;
				}
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(2));
				Intent intent = new Intent(CameraAty.this,
						AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		img_photo4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (img_path.size() <= 3) {
					return;
				}
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(3));
				Intent intent = new Intent(CameraAty.this,
						AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});
		img_photo5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (img_path.size() <= 4) {
					return;
				}
				Bundle setBundle = new Bundle();
				setBundle.putString("imgFiles", img_path.get(4));
				Intent intent = new Intent(CameraAty.this,
						AddMemoryDescActivity.class);
				intent.putExtras(setBundle);
				startActivity(intent);
			}
		});

		// These views share this activity's onClick, which acts on the close, shutter and switch
		// ids; taps on the flash and settings views match no case there.
		mCameraShutterButton.setOnClickListener(this);
		mFlashView.setOnClickListener(this);
		mSwitchCameraView.setOnClickListener(this);
		mSettingView.setOnClickListener(this);
		btn_close.setOnClickListener(this);

		mSaveRoot = "test";
		mContainer.setRootPath(mSaveRoot);
		// listPhoto must run before setImg, which only reads the paths it collected.
		listPhoto();
		setImg();
	}

	/**
	 * 已读取的本地图片个数
	 */
	int count = 0;

	/**
	 * 扫描手机中的图片
	 */
	public void listPhoto() {
		// Cleared first so a scan replaces earlier paths rather than appending to them.
		img_path.clear();
		Environment.getExternalStorageDirectory().toString();
		ContentResolver mContentResolver = this.getContentResolver();
		// Only JPEG and PNG rows are asked for, ordered by _ID descending, so the most recently
		// inserted images come first.
		Cursor mCursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DATA },
						MediaStore.Images.Media.MIME_TYPE + "=? OR "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
								new String[] { "image/jpeg", "image/png" },
								MediaStore.Images.Media._ID + " DESC");
		// The & is not short-circuit, so moveToNext is called on every check; count, a field
		// starting at 0, passes the test for 0 through 5, so at most six paths are kept although
		// setImg shows five.
		while (mCursor.moveToNext() & count <= 5) {
			count++;
			// 获取图片的id
			long photoId = mCursor.getLong(mCursor
					.getColumnIndex(MediaStore.Images.Media._ID));
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			img_path.add(path);
			Log.i("image path=", path);
		}
		mCursor.close();
	}

	/**
	 * 设置图片
	 */
	public void setImg() {
		// Each slot decodes the full file, keeps a copy shrunk by SCALE and recycles the full-size
		// bitmap at once, so only the small copies stay in memory; a path that fails to decode
		// leaves its ImageView unchanged.
		if (img_path.size() > 0) {
			Bitmap bm = BitmapFactory.decodeFile(img_path.get(0));
			int degree = readPictureDegree(img_path.get(0));
			if (bm != null) {
				newBitmap1 = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE,
						bm.getHeight() / SCALE);
				bm.recycle();
				bm = null;
				img_photo1.setImageBitmap(newBitmap1);
			}
		}
		if (img_path.size() > 1) {
			Bitmap bm = BitmapFactory.decodeFile(img_path.get(1));
			if (bm != null) {
				newBitmap2 = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE,
						bm.getHeight() / SCALE);
				bm.recycle();
				bm = null;
				img_photo2.setImageBitmap(newBitmap2);
			}
		}
		if (img_path.size() > 2) {
			Bitmap bm = BitmapFactory.decodeFile(img_path.get(2));
			if (bm != null) {
				newBitmap3 = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE,
						bm.getHeight() / SCALE);
				bm.recycle();
				bm = null;
				img_photo3.setImageBitmap(newBitmap3);
			}
		}
		if (img_path.size() > 3) {
			Bitmap bm = BitmapFactory.decodeFile(img_path.get(3));
			if (bm != null) {
				newBitmap4 = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE,
						bm.getHeight() / SCALE);
				bm.recycle();
				bm = null;
				img_photo4.setImageBitmap(newBitmap4);
			}
		}
		if (img_path.size() > 4) {
			Bitmap bm = BitmapFactory.decodeFile(img_path.get(4));
			if (bm != null) {
				newBitmap5 = ImageTools.zoomBitmap(bm, bm.getWidth() / SCALE,
						bm.getHeight() / SCALE);
				bm.recycle();
				bm = null;
				img_photo5.setImageBitmap(newBitmap5);
			}
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 *
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Orientation values other than the three rotations, including flips and a missing tag
			// read as normal, fall through and give 0, as does an IOException while opening the
			// file.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			this.finish();
			break;
		case R.id.btn_shutter_camera:
			// The shutter stays disabled until onTakePictureEnd re-enables it, so a second capture
			// cannot start while one is in progress.
			mCameraShutterButton.setClickable(false);
			mContainer.takePicture(this);
			break;
		case R.id.btn_switch_camera:
			mContainer.switchCamera();
			break;
		}
	}

	@Override
	public void onTakePictureEnd(Bitmap thumBitmap, String path) {
		// Re-enables the shutter, then hands the saved picture's path to AddMemoryDescActivity
		// under the same "imgFiles" key the thumbnails use.
		mCameraShutterButton.setClickable(true);
		Bundle setBundle = new Bundle();
		setBundle.putString("imgFiles", path);
		Intent intent = new Intent(CameraAty.this,
				AddMemoryDescActivity.class);
		intent.putExtras(setBundle);
		startActivity(intent);
	}

	@Override
	public void onAnimtionEnd(Bitmap bm, boolean isVideo) {

	}

	// 释放图片占用的内存
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each thumbnail made in setImg is recycled and dropped; slots never filled are still null
		// and are skipped.
		if (newBitmap1 != null) {
			newBitmap1.recycle();
			newBitmap1 = null;
		}
		if (newBitmap2 != null) {
			newBitmap2.recycle();
			newBitmap2 = null;
		}
		if (newBitmap3 != null) {
			newBitmap3.recycle();
			newBitmap3 = null;
		}
		if (newBitmap4 != null) {
			newBitmap4.recycle();
			newBitmap4 = null;
		}
		if (newBitmap5 != null) {
			newBitmap5.recycle();
			newBitmap5 = null;
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// If another screen has set the application's exit flag, coming back to a started state
		// closes this screen at once.
		if (app.isExit()) {
			finish();
		}
	}
}
