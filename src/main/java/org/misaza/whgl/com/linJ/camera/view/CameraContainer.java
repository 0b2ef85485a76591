/*
 * Wraps one SurfaceView and one platform camera whose life follows that surface. surfaceCreated
 * marks the surface ready and opens the camera, and surfaceDestroyed releases it. takePicture
 * opens the camera if needed, then its picture callback decodes the JPEG bytes, stamps the time if
 * enabled, writes the file through save, restarts the preview and notifies the listener. mCameraId
 * and mWaterMark persist across calls, and switchCamera cycles the id and reopens.
 */
package org.misaza.whgl.com.linJ.camera.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera preview and capture on the platform camera. A picture is saved as a JPEG under
 * external storage / rootPath, added to the media store, and handed to the listener with a
 * thumbnail. With the watermark on, the date and time are drawn into the picture's corner.
 */
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {

	public interface TakePictureListener {
		void onTakePictureEnd(Bitmap thumBitmap, String path);

		void onAnimtionEnd(Bitmap bm, boolean isVideo);
	}

	private SurfaceView mSurfaceView;
	private Camera mCamera;
	/**
	 * Index passed to Camera.open; switchCamera advances it modulo the number of cameras.
	 */
	private int mCameraId = 0;
	/**
	 * Directory under external storage that save writes into; set by setRootPath.
	 */
	private String mRootPath = "";
	private boolean mWaterMark;
	/**
	 * True between surfaceCreated and surfaceDestroyed. openCamera attaches the preview only while
	 * it is true, so a camera opened earlier by takePicture gets its preview when surfaceCreated
	 * calls openCamera again.
	 */
	private boolean mSurfaceReady;

	public CameraContainer(Context context) {
		this(context, null);
	}

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Registering this class as the holder callback is what opens and releases the camera with
		// the surface.
		mSurfaceView.getHolder().addCallback(this);
	}

	public void setRootPath(String rootPath) {
		mRootPath = rootPath;
	}

	/**
	 * Toggles rather than sets: each call flips whether the next pictures get the time stamp.
	 */
	public void setWaterMark() {
		mWaterMark = !mWaterMark;
	}

	public void switchCamera() {
		int count = Camera.getNumberOfCameras();
		// With fewer than two cameras nothing changes and the current camera stays open.
		if (count < 2) {
			return;
		}
		// With two cameras the id goes 0, 1, 0, and so on.
		mCameraId = (mCameraId + 1) % count;
		// Release must come first, because openCamera only opens a camera while mCamera is null.
		releaseCamera();
		openCamera();
	}

	public void takePicture(final TakePictureListener listener) {
		if (mCamera == null) {
			openCamera();
		}
		// openCamera swallows the open failure and leaves mCamera null, so the listener is told
		// with a null thumbnail and path.
		if (mCamera == null) {
			listener.onTakePictureEnd(null, null);
			return;
		}
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// decodeByteArray gives null for bytes it can't decode. Path and thumbnail then
				// stay null, but the preview restart and the listener calls still happen.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				String path = null;
				Bitmap thumb = null;
				if (bitmap != null) {
					if (mWaterMark) {
						bitmap = drawWaterMark(bitmap);
					}
					path = save(bitmap);
					// Thumbnail width is 200, and the height keeps the aspect ratio in integer
					// math. For example, 4000x3000 gives 200*3000/4000 = 150. Math.max keeps at
					// least 1 px for very wide images.
					thumb = Bitmap.createScaledBitmap(bitmap, 200, Math.max(1, 200 * bitmap.getHeight() / bitmap.getWidth()), true);
				}
				// Capture stops the preview, so it is restarted here unless the camera was
				// released in the meantime.
				if (mCamera != null) {
					mCamera.startPreview();
				}
				// Both callbacks get the same thumbnail; the second one always reports isVideo
				// false.
				listener.onTakePictureEnd(thumb, path);
				listener.onAnimtionEnd(thumb, false);
			}
		});
	}

	private Bitmap drawWaterMark(Bitmap src) {
		// Canvas needs a mutable bitmap, so the picture is copied as mutable ARGB_8888 and the
		// copy is returned.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// Text size is 1/24 of the width, e.g. 100 px on a 2400 px wide picture.
		paint.setTextSize(out.getWidth() / 24f);
		String text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
		// Right-aligned with a 20 px margin. The y value is the text baseline, so the text sits 20
		// px above the bottom edge.
		canvas.drawText(text, out.getWidth() - paint.measureText(text) - 20, out.getHeight() - 20, paint);
		return out;
	}

	private String save(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), mRootPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Written as JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// On a stream failure no media-store entry is made and null is returned as the path.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// Registers the written file by absolute path and MIME type so it shows in the media
		// store.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getAbsolutePath();
	}

	private void openCamera() {
		try {
			if (mCamera == null) {
				// Camera.open throws a RuntimeException when the camera can't be opened; the catch
				// leaves mCamera null.
				mCamera = Camera.open(mCameraId);
			}
		} catch (RuntimeException e) {
			mCamera = null;
			return;
		}
		// setPreviewDisplay needs a live surface, hence the mSurfaceReady check; a failure to
		// attach is ignored.
		if (mCamera != null && mSurfaceReady) {
			try {
				mCamera.setPreviewDisplay(mSurfaceView.getHolder());
				mCamera.startPreview();
			} catch (IOException e) {
			}
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Cleared so the next openCamera opens a fresh camera.
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag is set before openCamera so that the preview gets attached.
		mSurfaceReady = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The flag is cleared first, so nothing attaches a preview to the dying surface.
		mSurfaceReady = false;
		releaseCamera();
	}
}
