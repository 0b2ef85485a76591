/*
 * Builds HTTP requests against a fixed API base and runs them asynchronously on one shared OkHttp
 * client, reporting each outcome through a RequestCallback. The static factories Get, Post, Upload
 * and DownLoad create a Request with a method and path. Callers then chain params, files, a belong
 * value, a tag and a callback, and finally call execute. Except for downloads, execute adds the
 * app key and the current access token from static state, rewrites the URL according to belong,
 * and sends params as a query string, a form body or a multipart body. HTTP 200 replies are parsed
 * as JSON and routed by their "error" flag, while DownLoad writes the body text to a local
 * calendar file. Static setters replace the token and two flags that can make a GET of "dest" read
 * a local JSON file instead of the network.
 */
package briviza.http;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.belnotro.util.Configs;
import com.belnotro.util.Utils;
import com.belnotro.util.YWDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class YWDAPI {
      public static final String API_URL1="http://gateway.example/whhm/";

    /**
     * Base for every request except DownLoad. execute appends the request path to it and may
     * extend "/api" according to belong.
     */
    private static final String API_URL = "http://portal.example/api";
    public static final String URL="http://portal.example/";
    public static final String API_RILIURL=URL+"content/calendar/index.html";
    public static final String panorama_url=URL+"bwg/panorama/index.html";

    /**
     * Read once when the class loads. AccessToken below also starts from the application, but
     * SetAccessToken can replace it, and each execute reads its current value.
     */
    private static final String API_APPKEY = YWDApplication.getAPPKEY();
    private static String AccessToken=YWDApplication.getAccess_token();
    /**
     * Together with isnetwork, this decides the offline "dest" branch in execute: that branch is
     * taken only when OffLineDate is true and isnetwork is false.
     */
    private static boolean OffLineDate=false;
    private static boolean isnetwork=false;
    public static void setIsnetwork(boolean isnetwork) {
        YWDAPI.isnetwork = isnetwork;
    }

    public static void SetAccessToken(String accesstoken) {
        AccessToken = accesstoken;
    }
    public static void setOffLineDate(boolean offLineDate) {
        OffLineDate = offLineDate;
    }

    /**
     * The four factories differ only in the Method they set. A Request built directly defaults to
     * Get.
     */
    public static Request Get(String path) {
        Request request = new Request();
        request.setMethod(Method.Get);
        request.setPath(path);
        return request;
    }

    /**
     * execute uses a DownLoad path as the complete URL, not appended to API_URL, and adds no
     * appkey or token.
     */
    public static Request DownLoad(String path) {
        Request request=new Request();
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
     * execute has no branch for OffLineGet, so such a request takes the network path as a plain
     * GET with neither query string nor body.
     */
    public enum Method {
        Post, Get, Upload,OffLineGet,DownLoad
    }

    /**
     * onFailure gets httpCode 0 for transport or file errors, the HTTP status for non-200 replies,
     * and 200 when the body carried error true or could not be parsed. OnSuccess receives an empty
     * object for downloads.
     */
    public interface RequestCallback {
        public void OnSuccess(JsonObject json, Request request);
        public void onFailure(String errorCode, int httpCode, Request request);
    }

    public static class UploadFile {
        public String name;
        public byte[] data;

        /**
         * The type comes only from the case-sensitive name suffix. "a.jpg" gives image/jpeg and
         * "a.gif" gives image/gif, but "a.JPG" or "a.jpeg" falls back to image/png.
         */
        public com.squareup.okhttp.MediaType getMediaType() {
            com.squareup.okhttp.MediaType type = com.squareup.okhttp.MediaType.parse("image/png");
            if (name.endsWith(".jpg")) {
                type = com.squareup.okhttp.MediaType.parse("image/jpeg");
            } else if (name.endsWith(".gif")) {
                type = com.squareup.okhttp.MediaType.parse("image/gif");
            }
            return type;
        }

        /**
         * The whole file is read into memory when the Request is built, not when it is executed.
         */
        public UploadFile(File file) throws IOException {
            name = file.getName();
            data = Utils.readAll(new FileInputStream(file));
        }


        public UploadFile(byte[] data, String name) {
            this.data = data;
            this.name = name;
        }

        /**
         * The stream is read to its end right away. The name only feeds the multipart file name
         * and getMediaType.
         */
        public UploadFile(InputStream is, String name) throws IOException {
            data = Utils.readAll(is);


            this.name = name;
        }
    }


    /**
     * One client is shared by every request. execute sets its timeouts before each call, so they
     * apply client-wide.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Mutable builder whose setters return this for chaining. params and files are HashMaps, so
     * field order is unspecified and a repeated key replaces the earlier value.
     */
    public static class Request {
        /**
         * Selects the URL rewrite in execute; null or an unknown value leaves the URL unchanged.
         */
        private String belong;
        private String tag = "";
        private Method method = Method.Get;
        private String path;
        /**
         * Read only for Upload; the other methods ignore attached files.
         */
        private HashMap<String, UploadFile> files = new HashMap();
        private HashMap<String, String> params = new HashMap();
        private RequestCallback callback;
        public String getBelong() {
            return belong;
        }
        public Request setBelong(String belong) {
            this.belong = belong;
            return this;
        }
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

        public Request addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Stored as its decimal string, so 5 becomes "5".
         */
        public Request addParam(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Request addFile(String key, File file) throws IOException {
            files.put(key, new UploadFile(file));
            return this;
        }

        public Request addFile(String key, byte[] data, String name) throws IOException {
            files.put(key, new UploadFile(data, name));
            return this;
        }

        public Request addFile(String key, InputStream is, String name) throws IOException {
            files.put(key, new UploadFile(is, name));
            return this;
        }

        public Request setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * path must be non-empty, or substring(0,1) throws. One leading slash is stripped for
         * every method, so "/dest/ibeacons" becomes "dest/ibeacons" before it is appended to the
         * base.
         */
        public void execute() {

            if(path.substring(0,1).equals("/")){
                path=path.substring(1);
            }
            // Captured so the anonymous OkHttp callbacks can pass this Request back to the
            // RequestCallback.
            final Request currentRequest = this;
            if (method == Method.DownLoad) {
                com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(path).build();
                // 设置超时时间
                client.setConnectTimeout(10, TimeUnit.SECONDS);
                client.setReadTimeout(10, TimeUnit.SECONDS);
                client.setWriteTimeout(10, TimeUnit.SECONDS);
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage(), 0, currentRequest);
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                // The body is read fully as text and written to the calendar file.
                                // Success carries an empty JsonObject because the content lives in
                                // the file.
                                String result = response.body().string();
                                Utils.string2File(result, Configs.getFiles() + "content/calendar/index.html");
                                if (callback != null) {
                                    callback.OnSuccess(new JsonObject(), currentRequest);
                                }

                            } catch (IOException e) {
                                if (callback != null) {
                                    callback.onFailure(e.getMessage() + "", 0, currentRequest);
                                }
                            }
                        } else {
                            // Closes the unread body so the connection is released.
                            response.body().close();
                            if (callback != null) {
                                callback.onFailure(String.valueOf(response.code()), response.code(), currentRequest);
                            }
                        }
                    }

                });
            }else {
                // These go into params, so they travel in the query for Get, the form for Post and
                // the text parts for Upload. They overwrite any caller values under the same keys.
                params.put("appkey", API_APPKEY);
                params.put("access_token", AccessToken);
                 Uri.Builder uribuilder = Uri.parse(API_URL).
                        buildUpon().appendEncodedPath(path);

                if (method == Method.Get) {
                    // Offline case: with OffLineDate true, isnetwork false, path "dest" and destid
                    // "12", the method reads offlinedata/12dest.json under Configs.getFiles(). It
                    // parses that file and calls OnSuccess synchronously on the caller's thread,
                    // with no network call.
                    boolean isDest=path.equals("dest");
                    boolean offLineDest= OffLineDate&isDest;
                    if(!isnetwork&offLineDest){
                        String res= Utils.file2String("utf-8",Configs.getFiles()+"offlinedata/"+params.get("destid")+"dest.json");
                        JsonParser parser = new JsonParser();
                        JsonObject json = (JsonObject) parser.parse(res);
                        callback.OnSuccess(json, this);
                       return;
                    }
                   else if(path.equals("home1")){
                        String res= Utils.file2String("utf-8",Configs.getFiles()+"offlinedata/homedest.json");
                        JsonParser parser = new JsonParser();
                        JsonObject json = (JsonObject) parser.parse(res);
                        callback.OnSuccess(json, this);
                        return;
                    }
                    else {
                        // Only Get puts params, including appkey and token, into the URL query.
                        for (String key : params.keySet()) {
                            uribuilder.appendQueryParameter(key, params.get(key).toString());
                        }

                    }

                }

                String url = uribuilder.toString();
                // String.replace changes every "/api" in the whole URL. For example, path
                // "dest/ibeacons" with belong "bwg" yields ".../api/bwg/dest/ibeacons". "config"
                // leaves the URL as it was.
                if(getBelong()!=null) {
                    if (getBelong().equals("zhwh")) {
                        url = url.replace("/api", "/api/zhwh");
                    } else if (getBelong().equals("whhm")) {
                        url = url.replace("/api", "/api/whhm");
                    } else if (getBelong().equals("bwg")) {
                        url = url.replace("/api", "/api/bwg");
                    } else if (getBelong().equals("config")) {
                        url = url.replace("/api", "/api");
                    } else if (getBelong().equals("user")) {
                        url = url.replace("/api", "/api/user");
                    }
                }
                // the query carries the appkey and access token, so only the path is logged
                Logger.e(url.split("\\?")[0]);
               com.squareup.okhttp.Request.Builder requestbuilder = new com.squareup.okhttp.Request.Builder().url(url );
                // Post sends params as a url-form-encoded body with no query string.
                if (method == Method.Post) {
                   FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();

                    for (String key : params.keySet()) {
                       bodyBuilder.add(key, params.get(key).toString());
                    }

                    requestbuilder.post(bodyBuilder.build());
                }

                // Upload sends one text part per param, then one file part per files key, with the
                // media type taken from the file name.
                if (method == Method.Upload) {
                   MultipartBuilder bodyBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                   for (String key : params.keySet()) {
                       bodyBuilder.addFormDataPart(key, params.get(key).toString());
                   }
                   for (String key : files.keySet()) {
                       UploadFile file = files.get(key);
                       bodyBuilder.addFormDataPart(key, file.name, com.squareup.okhttp.RequestBody.create(file.getMediaType(), file.data));
                   }
                   requestbuilder.post(bodyBuilder.build());
                }

                // Any other method, OffLineGet included, keeps the builder's default GET.
                com.squareup.okhttp.Request request = requestbuilder.build();
                // 设置超时时间
                  client.setConnectTimeout(10, TimeUnit.SECONDS);
                  client.setReadTimeout(10, TimeUnit.SECONDS);
                  client.setWriteTimeout(10, TimeUnit.SECONDS);
                // OkHttp runs these callbacks on a background thread, so RequestCallback
                // implementations are not called on the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage() + "", 0, currentRequest);
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (callback != null) {
                            // Only exactly 200 counts as a reply. A 201 or 204 is reported as a
                            // failure carrying that code.
                            if (response.code() != 200) {
                                response.body().close();
                                callback.onFailure(String.valueOf(response.code()), response.code(), currentRequest);
                            } else {
                                try {
                                    JsonParser parser = new JsonParser();
                                    JsonObject json = (JsonObject) parser.parse(response.body().string());
                                    // A body without an "error" member makes get return null and
                                    // throw, and a non-object body fails the cast. Both are caught
                                    // below and reported as "error" with 200.
                                    if (json.get("error").getAsBoolean()) {
                                        String errorCode = json.get("code").getAsString();
                                        callback.onFailure(errorCode, 200, currentRequest);
                                    } else {
                                        callback.OnSuccess(json, currentRequest);
                                    }
                                } catch (Exception e) {
                                    callback.onFailure("error", 200, currentRequest);
                                }
                            }
                        }
                    }
                });
            }
        }
    }



}
