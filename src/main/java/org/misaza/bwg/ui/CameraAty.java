/*
 * Runs a full-screen camera screen through CameraContainer, with a strip of up to five thumbnails
 * taken from the device's MediaStore JPEG and PNG images, highest _id first. onCreate calls initUI
 * and then initViewParams, which fills img_path through listPhoto and then draws the thumbnails
 * through setImg. img_path is shared state: index i feeds both the img_photo(i+1) view and that
 * view's click handler. A click handler starts AddMemoryDescActivity with the chosen path under
 * "imgFiles". The shutter disables itself until the container calls back onTakePictureEnd, and the
 * application-wide exit flag makes the screen close itself on resume.
 */
package org.misaza.bwg.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import org.misaza.bwg.com.belnotro.bean.YWDDest;
import org.misaza.bwg.com.belnotro.util.SetContent;
import org.misaza.whgl.com.linJ.camera.view.CameraContainer;
import org.misaza.whgl.com.linJ.camera.view.CameraContainer.TakePictureListener;
import org.misaza.whgl.ui.AddMemoryDescActivity;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class CameraAty extends Activity implements OnClickListener, TakePictureListener {
	// Request code checked in onActivityResult; a result with any other code falls to the default
	// branch and is ignored.
	private static final int CHOOSE_PICTURE = 1;

	//=========================camera============================//
	public static final String TAG = "CameraAty"; 

	private ImageButton btn_close; 
	private ImageView mSwitchCameraView;
	private ImageView mSettingView;
	private ImageView img_photo1;
	private ImageView img_photo2;
	private ImageView img_photo3;
	private ImageView img_photo4;
	private ImageView img_photo5;
	private ImageButton img_more;

	private CameraContainer mContainer;
	
	private ImageView mFlashView;

	private ImageButton mCameraShutterButton;

	private View mHeaderBar;

	
	private String mSaveRoot;

	private boolean mIsRecordMode = false;

	// Both dimensions are divided by this with integer division, so a 4000x3000 image is scaled to
	// 800x600.
	private int SCALE = 5;//照片缩小比例 
	
	private boolean isRecording = false;

	private YWDApplication app;
	
	private YWDDest dest_contents;
	//照片的路径列表
	private List<String> img_path = new ArrayList<String>();
	// Acts only on RESULT_OK with CHOOSE_PICTURE: it decodes the picked image, looks up its file
	// path through the DATA column and shows that path in a toast. A FileNotFoundException or
	// IOException is printed and otherwise ignored, so the screen stays as it was.
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
         super.onActivityResult(requestCode, resultCode, data);
         if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    Uri originalUri = data.getData();        //获得图片的uri
                    ContentResolver resolver = getContentResolver();
                    Bitmap original;
						try {
				            	original = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				                if(original != null){
				                    ImageTools.zoomBitmap(original, original.getWidth() / SCALE, original.getHeight() / SCALE);
				                    // The full-size decoded image is released here; the code below
				                    // needs only the file path.
				                    original.recycle();
				                    
				                    String[] proj = {MediaStore.Images.Media.DATA};
		
				                    //好像是android多媒体数据库的封装接口，具体的看Android文档
				                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				                    //按我个人理解 这个是获得用户选择的图片的索引值
				                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				                    //将光标移至开头 ，这个很重要，不小心很容易引起越界
				                    cursor.moveToFirst();
				                    //最后根据索引值获取图片路径
				                    String path = cursor.getString(column_index);
				                    Toast.makeText(getApplicationContext(),path, Toast.LENGTH_SHORT).show();
				                }
				            } catch (FileNotFoundException e) {
				            e.printStackTrace();
				            } catch (IOException e) {
				            e.printStackTrace();
		           }
		           
	  
                    break;
                default :
                    break;               
            }
         
        }
    }
                
	// requestWindowFeature has to run before setContentView, and the exit flag is cleared so
	// onResume does not close a freshly opened screen. initUI must come before initViewParams,
	// because setImg uses the thumbnail views that initUI looks up.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_bwg);
		app = (YWDApplication) getApplicationContext();
		app.setExit(false);
		dest_contents= SetContent.getDest_content();
		initUI();
		initViewParams();
	}

	private void initUI() {
		mHeaderBar = findViewById(R.id.camera_header_bar);
		mContainer = (CameraContainer) findViewById(R.id.container);
		mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);		
		mSwitchCameraView = (ImageView) findViewById(R.id.btn_switch_camera);
		mFlashView = (ImageView) findViewById(R.id.btn_flash_mode);
		mSettingView = (ImageView) findViewById(R.id.btn_other_setting);
		img_photo1 = (ImageView) findViewById(R.id.img_photo1);
		img_photo2 = (ImageView) findViewById(R.id.img_photo2);
		img_photo3 = (ImageView) findViewById(R.id.img_photo3);
		img_photo4 = (ImageView) findViewById(R.id.img_photo4);
		img_photo5 = (ImageView) findViewById(R.id.img_photo5);
		
		// Closing only finishes this activity; the shared exit flag is left unchanged.
		btn_close = (ImageButton) findViewById(R.id.btn_close);			btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
		
		img_more = (ImageButton) findViewById(R.id.img_more);
		img_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraAty.this,SelectPictureActivity.class);
				startActivity(intent);
			}
		});
		// The slot index in each handler matches the index setImg used to fill that view, so the
		// path sent as "imgFiles" belongs to the image shown.
		img_photo1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();          
				setBundle.putString("imgFiles",img_path.get(0));        
 			    Intent intent = new Intent(CameraAty.this,AddMemoryDescActivity.class);     
 			    intent.putExtras(setBundle); 
 			    CameraAty.this.startActivity(intent); 
				
			}
		});
		img_photo2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();        
				setBundle.putString("imgFiles",img_path.get(1));
 			    Intent intent = new Intent(CameraAty.this,AddMemoryDescActivity.class);     
 			    intent.putExtras(setBundle); 
 			    CameraAty.this.startActivity(intent); 
				
			}
		});
		img_photo3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();          
				setBundle.putString("imgFiles",img_path.get(2));
 			    Intent intent = new Intent(CameraAty.this,AddMemoryDescActivity.class);     
 			    intent.putExtras(setBundle); 
 			    CameraAty.this.startActivity(intent);                                 
			}
		});
		img_photo4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();         
				setBundle.putString("imgFiles",img_path.get(3));
 			    Intent intent = new Intent(CameraAty.this,AddMemoryDescActivity.class);     
 			    intent.putExtras(setBundle); 
 			    CameraAty.this.startActivity(intent); 
				
			}
		});
		img_photo5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle setBundle = new Bundle();          
				setBundle.putString("imgFiles",img_path.get(4));
 			    Intent intent = new Intent(CameraAty.this,AddMemoryDescActivity.class);     
 			    intent.putExtras(setBundle); 
 			    CameraAty.this.startActivity(intent);                                 
			}
		});

		// These four controls share the activity's own onClick, which dispatches on view id.
		mCameraShutterButton.setOnClickListener(this);
		mFlashView.setOnClickListener(this);
		mSwitchCameraView.setOnClickListener(this);
		mSettingView.setOnClickListener(this);
	}
	// Rebuilds img_path from scratch on each call, so calling it again replaces the list rather
	// than adding duplicates.
	public void listPhoto() {
		img_path.clear();
		String SDPATH = Environment.getExternalStorageDirectory().toString();

	    ContentResolver mContentResolver = getContentResolver();  
        // The two selection arguments fill the two placeholders, which limits the rows to JPEG or
        // PNG; sorting by _id DESC puts the images with the highest _id first.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_data" }, "mime_type=? OR mime_type=?", new String[]{"image/jpeg", "image/png"}, "_id DESC");
        while (mCursor.moveToNext()) {  
            //获取图片的路径  
            long pathID = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            Log.i("image path=",path);
            img_path.add(path);
        }  
        //关闭游标  
		mCursor.close();  


	}
	// Scaled thumbnails are kept in fields so onDestroy can recycle them.
	private Bitmap newBitmap1; // 新产生的图片 
	private Bitmap newBitmap2; // 新产生的图片
	private Bitmap newBitmap3; // 新产生的图片
	private Bitmap newBitmap4; // 新产生的图片
	private Bitmap newBitmap5; // 新产生的图片

	// Fills up to five thumbnail slots. Each slot is filled only when img_path has that index and
	// BitmapFactory.decodeFile returns a bitmap for it. A slot whose file fails to decode is left
	// as it was, and the later slots are still tried, so with three paths the fourth and fifth
	// slots are skipped.
	public void setImg() {
		//得到图片  
		Bitmap bitmap ;
		//加载到ImageView  
		if(img_path.size()>0 && (bitmap = BitmapFactory.decodeFile(img_path.get(0))) != null) {
			newBitmap1 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
			// The decoded source is recycled after scaling; only the scaled result is kept and
			// shown.
			bitmap.recycle();
			img_photo1.setImageBitmap(newBitmap1);	
			img_photo1.setVisibility(View.VISIBLE);			
		}		
		if(img_path.size()>1 && (bitmap = BitmapFactory.decodeFile(img_path.get(1))) != null) {
			 newBitmap2 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
			bitmap.recycle();
			img_photo2.setImageBitmap(newBitmap2);	
			img_photo2.setVisibility(View.VISIBLE);			
		}
		if(img_path.size()>2 && (bitmap = BitmapFactory.decodeFile(img_path.get(2))) != null) {
			Log.e("TAG", "Path2===="+img_path.get(2));
			
			// Logs the target size of this slot, for example 600 and 800 for a 3000x4000 source.
			Log.e("TAG", "setImg: "+bitmap.getWidth() / SCALE+"    "+ bitmap.getHeight() / SCALE);
			newBitmap3 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
			bitmap.recycle();
			img_photo3.setImageBitmap(newBitmap3);		
			img_photo3.setVisibility(View.VISIBLE);			
		}
		if(img_path.size()>3 && (bitmap = BitmapFactory.decodeFile(img_path.get(3))) != null) {
			newBitmap4 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
			bitmap.recycle();
			img_photo4.setImageBitmap(newBitmap4);	
			img_photo4.setVisibility(View.VISIBLE);			
		}
		if(img_path.size()>4 && (bitmap = BitmapFactory.decodeFile(img_path.get(4))) != null) {
			newBitmap5 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
			bitmap.recycle();
			img_photo5.setImageBitmap(newBitmap5);
			img_photo5.setVisibility(View.VISIBLE);			
		}
		 

	}
	// Points the container's save root at "test". listPhoto must run before setImg, because setImg
	// reads only img_path.
	private void initViewParams() {
		mSaveRoot = "test";
		mContainer.setRootPath(mSaveRoot);
		listPhoto();
		setImg();
		
	}
	
	
	// Dispatches on the id of the clicked view; an id not listed here does nothing.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_shutter_camera:
			// 拍照
			mCameraShutterButton.setClickable(false);
			mContainer.takePicture(this);
			break;
		case R.id.btn_other_setting:
			// 水印
			mContainer.setWaterMark();
			break;

		case R.id.btn_switch_camera:
			mContainer.switchCamera();
			break;

		default:
			break;
		}

	}

	/**
	 * @category 照片拍摄成功后回调
	 */
	@SuppressLint("Recycle")
	@Override
	public void onTakePictureEnd(Bitmap thumBitmap, String path) {
		// Turns the shutter back on once the capture callback arrives.
		mCameraShutterButton.setClickable(true);
		
	}
	@Override
	public void onAnimtionEnd(Bitmap bm, boolean isVideo) {

	}


	// Each thumbnail that was set is recycled and its field cleared to null, so none is recycled
	// twice; a slot setImg never filled is still null and is skipped.
	@Override
	protected void onDestroy() {
		super.onDestroy();// 务必调用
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
		System.gc();// 系统自动清理内存
	}

	// Another screen can set the shared exit flag while this one is in the background; when the
	// user returns, this activity then closes itself instead of showing the camera.
	@Override
	protected void onResume() {
		super.onResume();
		if(app.isExit())
			finish();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
