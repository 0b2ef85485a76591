/*
 * Builds and sends HTTP requests through one shared OkHttp client and reports each result through
 * a two-method callback. A static factory (Get, Post, Upload, DownLoad) creates a Request with its
 * method and path. The caller chains addParam, addFile, setTag and setCallback, then calls
 * execute, which enqueues the call asynchronously. For every method except DownLoad, execute adds
 * the app key and both access tokens, sends the parameters as a query string, form body or
 * multipart body, and checks the JSON reply's "error" flag before reporting success. DownLoad
 * fetches the path as a full URL and saves the body as text to a file. Callbacks run on an OkHttp
 * worker thread, not the UI thread.
 */
package org.misaza.whgl.com.belnotro.util;

import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class YWDAPI {

	 private static final  String API_URL = "http://api.example";

    /**
     * Read once, when the class is initialised, so a key that changes later in the application is
     * not picked up here.
     */
    private static final String API_APPKEY = YWDApplication.getAPPKEY();
    /**
     * One client is shared by all requests, and execute resets its timeouts to 10 seconds before
     * each call, so those timeouts apply to every request made through it.
     */
    private static final OkHttpClient client = new OkHttpClient();
    File file = new File("/sdcard/1.doc");

    /**
     * Read on each call, so execute sends whatever token the application holds at send time.
     */
    public static String getSysAccessToken() {
        return YWDApplication.getWhgl_access_token();
    }

    public static String getAccessToken() {
        return YWDApplication.getAccess_token();
    }

    private static String AccessToken;

    private static boolean OffLineDate = false;
    private static boolean isnetwork = false;

	public static void setIsnetwork(boolean isnetwork) {
		YWDAPI.isnetwork = isnetwork;
	}

	public static void setOffLineDate(boolean offLineDate) {
        OffLineDate = offLineDate;
    }
    /**
     * With Get, execute puts the parameters into the URL's query string and sends no body.
     */
    public static Request Get(String path) {
        Request request = new Request();
        request.setMethod(Method.Get);
        request.setPath(path);
        return request;
    }

    public static Request DownLoad(String path) {
        Request request = new Request();
        request.setMethod(Method.DownLoad);
        request.setPath(path);
        return request;
    }

    public static Request Post(String path) {
        Request request = new Request();
        request.setMethod(Method.Post);
        request.setPath(path);
        return request;
    }

    public static Request Upload(String path) {
        Request request = new Request();
        request.setMethod(Method.Upload);
        request.setPath(path);
        return request;
    }

    /**
     * OffLineGet has no factory. A Request set to it takes the non-download branch but matches
     * none of the query or body cases, so it is sent as a GET carrying only the path and no
     * parameters.
     */
    public enum Method {
        Post,
        Get,
        Upload,
        OffLineGet,
        DownLoad
    }





    public interface RequestCallback {
        /**
         * ErrorCode holds an exception message, the HTTP status as text, the server's "code"
         * value, or the literal "error". HttpCode is 0 when no response arrived.
         */
        public void onFailure(String ErrorCode, int HttpCode, Request request);
        public void OnSuccess(JsonObject json, Request request);
    }

    /**
     * Mutable builder, one per call. execute writes the auth parameters into this same params map,
     * so they stay in it after the call.
     */
    public static class Request {
        private Method method = Method.Get;
        private String path;
        private String tag = "";
        /**
         * Keyed by form field name, so a second addFile with the same key replaces the first.
         */
        private HashMap<String, UploadFile> files = new HashMap<>();
        private HashMap<String, String> params = new HashMap<>();
        private RequestCallback callback;

        public String getTag() {
            return tag;
        }

        public Request setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Request setMethod(Method method) {
            this.method = method;
            return this;
        }

        public Method getMethod() {
            return method;
        }

        public Request setPath(String path) {
            this.path = path;
            return this;
        }

        public String getPath() {
            return path;
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public Request addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public Request addParam(String key, int value) {
            this.params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * The file is read fully into memory here, so a read error surfaces from this call, before
         * execute runs.
         */
        public Request addFile(String key, File file) throws IOException {
            this.files.put(key, new UploadFile(file));
            return this;
        }

        public Request addFile(String key, byte[] data, String name) throws IOException {
            this.files.put(key, new UploadFile(data, name));
            return this;
        }

        public Request addFile(String key, InputStream is, String name) throws IOException {
            this.files.put(key, new UploadFile(is, name));
            return this;
        }

        public Request setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public void execute() {
            // Drops one leading slash so appendEncodedPath does not produce a double slash, e.g.
            // "/api/whhm/hm/stuff/add" becomes "api/whhm/hm/stuff/add". The path must be non-null
            // and non-empty, or substring throws.
            if (path.substring(0, 1).equals("/")) {
                path = path.substring(1);
            }
			if (method==Method.DownLoad){
				// For downloads the path itself is the full URL, and no auth parameters are added.
				com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(path).build();
				client.setConnectTimeout(10, TimeUnit.SECONDS);
				client.setReadTimeout(10,TimeUnit.SECONDS);
				client.setWriteTimeout(10,TimeUnit.SECONDS);
                // Captured so the anonymous Callback can pass this Request back, since "this"
                // inside it refers to the Callback.
                final Request request1 = this;
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(com.squareup.okhttp.Request request, IOException e) {
						if (callback != null) {
							callback.onFailure(e.getMessage(), 0, request1);
						}
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (response.isSuccessful()) {
                            try {
                                System.out.println(response.code());
                                String  result =response.body().string();
                                System.out.println(result);
                                // The body is saved as text to content/calendar/index.html under
                                // Configs.getFiles(). Success is then reported with an empty
                                // JsonObject, because the content is not JSON.
                                Utils.string2File(result, com.belnotro.util.Configs.getFiles()+"content/calendar/index.html");
                                if (callback != null) {
                                    callback.OnSuccess(new JsonObject(), request1);
                                }
                            } catch (IOException e) {
                                if (callback != null) {
                                    callback.onFailure(e.getMessage(), response.code(), request1);
                                }
                            }
						} else {
							// Closes the unread body so its connection is released before failure
							// is reported.
							response.body().close();
							if (callback != null) {
								callback.onFailure(String.valueOf(response.code()), response.code(), request1);
							}
						}
					}
				});
			}else {
				// Added before the URL and body are built, so they reach the query, form or
				// multipart body alike. They overwrite any caller parameters with the same names.
				params.put("appkey", API_APPKEY);
				params.put("sys_accesstoken", getSysAccessToken());
				params.put("access_token", getAccessToken());
				// appendEncodedPath does not re-encode, so the path must already be URL-safe.
				Uri.Builder uribuilder = Uri.parse(API_URL).buildUpon().appendEncodedPath(path);
				if (method == Method.Get) {
					for (String key : params.keySet()) {
						// appendQueryParameter encodes each key and value.
						uribuilder.appendQueryParameter(key, params.get(key).toString());
					}
				}

				com.squareup.okhttp.Request.Builder requestbuilder = new com.squareup.okhttp.Request.Builder().url(uribuilder.toString());
				Log.e("TAG", "execute:    " + path);
				if (method == Method.Post) {
					FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
					for (String key : params.keySet()) {
						bodyBuilder.add(key, params.get(key).toString());
					}
					requestbuilder.post(bodyBuilder.build());
				}
				if (method == Method.Upload) {
					// Each parameter becomes a text part. Each file becomes a part carrying its
					// name as the filename and a media type guessed from its extension.
					MultipartBuilder bodyBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
					for (String key : params.keySet()) {
						bodyBuilder.addFormDataPart(key, params.get(key).toString());
					}
					for (String key : files.keySet()) {
						UploadFile file = files.get(key);

						bodyBuilder.addFormDataPart(key, file.name, RequestBody.create(file.getMediaType(), file.data));

					}
					requestbuilder.post(bodyBuilder.build());
				}

				com.squareup.okhttp.Request request = requestbuilder.build();
				client.setConnectTimeout(10, TimeUnit.SECONDS);
				client.setReadTimeout(10,TimeUnit.SECONDS);
				client.setWriteTimeout(10,TimeUnit.SECONDS);
                final Request request1 = this;
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(com.squareup.okhttp.Request request, IOException e) {
						if (callback != null) {
							callback.onFailure(e.getMessage(), 0, request1);
						}
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (callback != null) {
							// Only exactly 200 counts as success. Any other status, including
							// other 2xx codes, is reported as a failure with the status as the
							// code.
							if (response.code() != 200) {
								response.body().close();
								callback.onFailure(String.valueOf(response.code()), response.code(), request1);
							} else {
								try {
									JsonParser parser = new JsonParser();
									// The reply must be a JSON object with a boolean "error". If
									// {"error":true,"code":"E1"} comes back, onFailure receives
									// "E1" and 200. A missing field, a non-object reply or a parse
									// failure lands in the catch and reports "error" with 200.
									JsonObject json = (JsonObject) parser.parse(response.body().string());
									if (json.get("error").getAsBoolean()) {
										callback.onFailure(json.get("code").getAsString(), 200, request1);
									} else {
										callback.OnSuccess(json, request1);
									}
								} catch (Exception e) {
									callback.onFailure("error", 200, request1);
								}
							}
						}
					}
				});
			}
        }
    }

    /**
     * Holds the whole upload in memory as bytes, plus the name used both as the multipart filename
     * and to choose the media type.
     */
    public static class UploadFile {
        public byte[] data;
        public String name;


        /**
         * The extension match is case-sensitive, and any unmatched name defaults to image/png,
         * e.g. "a.JPG" is sent as image/png.
         */
        public com.squareup.okhttp.MediaType getMediaType(){
             com.squareup.okhttp.MediaType _type = com.squareup.okhttp.MediaType.parse("image/png");
            if (name.endsWith(".jpg")){
                _type = com.squareup.okhttp.MediaType.parse("image/jpeg");
            }else if(name.endsWith(".gif")){
                _type = com.squareup.okhttp.MediaType.parse("image/gif");
            }else if(name.endsWith(".mp4")){
                _type = com.squareup.okhttp.MediaType.parse("video/mp4");
                Log.e("TAG", "getMediaType: 这边执行");
            }else if(name.endsWith(".mp3")){
				_type = com.squareup.okhttp.MediaType.parse("audio/mp3");
            }else if(name.endsWith(".m4a")){
				_type = com.squareup.okhttp.MediaType.parse("audio/mp4a-latm");
            }else if(name.endsWith(".amr")){
				_type = com.squareup.okhttp.MediaType.parse("audio/amr");
            }
            return _type;
        }
        public UploadFile(File file) throws IOException {
            this.name = file.getName();
            Log.e("TAG", "UploadFile: name="+name);
            // The file's simple name, not its full path, is what the server receives as the
            // filename.
            this.data = Utils.readAll(new FileInputStream(file));
        }

        public UploadFile(byte[] data, String name) {
            this.data = data;
            this.name = name;
        }

        public UploadFile(InputStream is, String name) throws IOException {
            this.data = Utils.readAll(is);
            this.name = name;
        }
    }

	/**
	 *日历接口
	 */
   public static final String Rili_URL=   "http://calendar.example/content/calendar/index.html";
}
