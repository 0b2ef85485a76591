/*
 * Loads one map tile as a drawable. It reads the tile from a local file path when that file
 * exists; otherwise it downloads the tile with HTTP GET, writes it to that path and reads it back.
 * A non-OK status uses a bundled placeholder image instead. The decoded bitmap is wrapped in a
 * fade from transparent, stored for getResult, and doInBackground returns whether decoding worked.
 * The stream stays in a field so closeStream can release it afterwards.
 */
package org.misaza.bwg.com.ls.widgets.map.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;

import cn.gov.misaza.zhwh.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.misaza.bwg.com.ls.widgets.map.providers.AsyncTask1;
import com.belnotro.util.Utils;

public class GetHttpTileTask extends AsyncTask1<Integer,Integer,Boolean> {
	
	   /**
	    * Static, so one transparent start layer serves the fade of every tile.
	    */
	   private static final Drawable transparent = new ColorDrawable(android.graphics.Color.TRANSPARENT);
	   private String url=null;
	   private String local=null;
	   private Drawable result;
       /**
        * Set by whichever source is used (cached file, network or placeholder resource), read by
        * the decode step, and left open for closeStream.
        */
       private InputStream inputStream;
       private Context context;
	   public GetHttpTileTask(Context context,String url,String local){
		   this.context=context;
		   this.url = url;
		   this.local=local;
	   }
	   public Drawable getResult() {
			return result;
		}
	   
	   public void closeStream() throws IOException {
			// Close any open resource
			if (inputStream != null)
				inputStream.close();
		}

	    @Override
	    protected Boolean doInBackground(Integer... params) {
	    	 // Stays false if no source opened, decoding returned null or memory ran out.
	    	 Boolean isSuccess = false;
	    	 // Prefer the locally cached tile
	    	 if(inputStream == null) {
	 		  if(Utils.fileIsExists(local)){
	 			  File f=new File(local);
	 			  try {
	 				  inputStream= new FileInputStream(f);
	 			  } catch (FileNotFoundException e) {
	 				  Log.i("mapmapmap3", "IOException");
	 				e.printStackTrace();
	 			}
	 		  }
	 	  }
	    		// Reached when no cached file exists or it could not be opened.
	    		if(inputStream == null) {
	    		  Log.i("mapmapmap", "IOException");
	    		  
	    		  HttpGet httpRequest =null;
	    		  httpRequest = new HttpGet(url);
	    		DefaultHttpClient httpclient = new DefaultHttpClient();
	    		// Sends requests through the platform's default proxy selector, so system proxy
	    		// settings apply.
	    		httpclient.setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
	    		HttpResponse httpResponse;
	    		try {
	    		    httpResponse = httpclient.execute(httpRequest);
	    		    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
	    		           HttpEntity httpEntity = httpResponse.getEntity();  
	    		           inputStream= httpEntity.getContent();
			    		    OutputStream os=null;
			    		   
							try {
							    // Save the downloaded tile to the local cache, then read it back
							    Log.i("map",local);
							    File img=new File(local);
						        // The copy below moves one byte at a time, so buffering avoids one
						        // file write per byte.
						        os = new BufferedOutputStream(new FileOutputStream(img));
						        int i=inputStream.read();
						        while(i!=-1){
						            os.write(i);
						            i=inputStream.read();
						         }
						        os.close();
						        Log.i("mapmapmap", "IOException");
						        // Swaps the network stream for the saved file, so the decode below
						        // reads the cached copy.
						        inputStream= new FileInputStream(img);
							}catch(MalformedURLException e){
							    
							}catch(IOException e){
							       Log.i("map", "IOException"+e.getMessage());
							       if (os != null) {
							           try {
							               os.close();
							           } catch (IOException e2) {
							           }
							       }
							       // Deletes the partly written file so a later local-file check
							       // does not pick it up.
							       new File(local).delete();

							}
	    		       } 
	    		   else{
		    	     // Any status other than 200, for example 404, falls back to the placeholder
		    	     // image.
		    	     inputStream = context.getResources().openRawResource(R.drawable.no_map);
		    		}
	    		} catch (ClientProtocolException e) {
	    		    e.printStackTrace();
	    		} catch (IOException e) {
	    		    e.printStackTrace();
	    		} finally {
	    		    // Runs in finally, so the client's connections are released whether the
	    		    // request succeeded or threw.
	    		    httpclient.getConnectionManager().shutdown();
	    		}  
	    		}
		    	if(inputStream != null){
		    		 
	    			try{
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						if (bitmap != null) {
							isSuccess = true;
							BitmapDrawable tileDrawable = new BitmapDrawable(bitmap);
							Drawable[] array = { transparent, tileDrawable };
							TransitionDrawable transitionDrawable = new TransitionDrawable(array);
							// Bounds equal the bitmap's pixel size; a 256x256 tile gets
							// 0,0,256,256.
							transitionDrawable.setBounds(0, 0, tileDrawable.getBitmap().getWidth(), tileDrawable.getBitmap().getHeight());
							result = transitionDrawable;
				         }
	    			} catch (OutOfMemoryError e) {
	    				// A bitmap too large for memory makes the task report failure instead of
	    				// crashing.
	    				isSuccess = false;
	    			}
	    		}
	    	
	    	return isSuccess;
	    }

}
