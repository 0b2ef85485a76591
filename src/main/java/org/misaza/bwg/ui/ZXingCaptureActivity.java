package org.misaza.bwg.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Scans a code with the camera and opens what it names: a destination (a number, or a link with
 * a dest_id or destid parameter) opens the destination guide; another link opens in the
 * browser; any other text is shown. Decoding is done by ZXing core on the preview frames.
 */
public class ZXingCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera mCamera;
	private boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		setContentView(surfaceView);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handled) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			handleResult(text);
		}
	}

	/**
	 * Decodes a code from a camera frame in the default YUV (NV21) format; null when none is found.
	 */
	public static String decode(byte[] data, int width, int height) {
		return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
	}

	/**
	 * Decodes a code from a picture; null when none is found.
	 */
	public static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	private static String decode(LuminanceSource source) {
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	/**
	 * Opens what the scanned text names and closes the scanner.
	 */
	public void handleResult(String text) {
		handled = true;
		String destid = null;
		if (text.matches("\\d+")) {
			destid = text;
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Uri uri = Uri.parse(text);
			destid = uri.getQueryParameter("dest_id");
			if (destid == null) {
				destid = uri.getQueryParameter("destid");
			}
		}
		if (destid != null) {
			Bundle setBundle = new Bundle();
			setBundle.putString("dest_id", destid);
			setBundle.putString("dest_name", "");
			setBundle.putString("type", "dest");
			Intent intent = new Intent(this, TestMainActivity.class);
			intent.putExtras(setBundle);
			startActivity(intent);
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
