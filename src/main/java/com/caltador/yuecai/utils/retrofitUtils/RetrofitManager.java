/*
 * Sends POST requests and downloads files. A request goes through a Retrofit Services proxy that
 * is cached per host. send looks up the Services method for the url and invokes it with the built
 * body. The call runs on the io scheduler, applies the caller's action there, and delivers results
 * to the subscriber on the main thread. Each instance keeps its requests in a
 * CompositeSubscription, so stopNormalRequest can cancel them. Downloads skip Retrofit: they use
 * the shared OkHttpClient, keep progress in a DownInfo per url and type, and resume from
 * readLength with a Range header.
 */
package com.caltador.yuecai.utils.retrofitUtils;

import android.os.Handler;
import android.os.Looper;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.DownLoadSubscriber;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.MyAction1;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.NormalRequestSubscriber;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 网络请求：按请求地址调用Services的方法（POST一个请求体），结果交给监听；另有文件下载
 */
public class RetrofitManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every Retrofit proxy and every download uses this one client, so they share its connection
     * pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final HashMap<String, Services> servicesMap = new HashMap<>();//每个服务器地址一个
    /**
     * Progress callbacks are posted to this handler so that listeners run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Services services;
    private DownloadProgressListener downloadListener;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * @param testHost true时请求测试服务器HttpRequestUrls.TestHost，否则当前服务器HttpRequestUrls.CurrentHost
     */
    public static RetrofitManager builder(boolean testHost) {
        RetrofitManager manager = new RetrofitManager();
        manager.services = getServices(testHost ? HttpRequestUrls.TestHost : HttpRequestUrls.CurrentHost);
        return manager;
    }

    /**
     * 下载用：记下进度监听
     */
    public static RetrofitManager builderDownload(DownloadProgressListener listener, String url, int type) {
        RetrofitManager manager = new RetrofitManager();
        manager.downloadListener = listener;
        // This only records the type on the DownInfo; the listener is attached when the download
        // starts.
        DownInfo.getInstance(url, type).type = type;
        return manager;
    }

    /**
     * The method is synchronized because HashMap is not thread-safe. The first call for a host
     * builds the proxy, and later calls reuse it.
     */
    private static synchronized Services getServices(String host) {
        Services services = servicesMap.get(host);
        if (services == null) {
            services = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Services.class);
            servicesMap.put(host, services);
        }
        return services;
    }

    /**
     * 参数以JSON请求体发送
     */
    public void startBaseRetrofitRequest(HashMap params, String url, MyAction1 action, NormalRequestSubscriber subscriber, Gson gson) {
        send(url, RequestBody.create(JSON, gson.toJson(withToken(params))), action, subscriber);
    }

    /**
     * 参数以表单(application/x-www-form-urlencoded)发送，非字符串的值写成JSON
     */
    public void startBaseRetrofitRequestMap(HashMap params, String url, MyAction1 action, NormalRequestSubscriber subscriber, Gson gson) {
        FormBody.Builder form = new FormBody.Builder();
        // withToken returns a copy of params, so the caller's map is never changed.
        for (Map.Entry<Object, Object> entry : withToken(params).entrySet()) {
            Object value = entry.getValue();
            // Strings are added as they are, because gson.toJson would wrap them in quotes; the
            // number 3 becomes "3" and a list becomes its JSON array text.
            form.add(String.valueOf(entry.getKey()), value instanceof String ? (String) value : gson.toJson(value));
        }
        send(url, form.build(), action, subscriber);
    }

    /**
     * 阿里云上传：向服务器取临时凭证，监听收到凭证后把filepath的文件传到OSS
     */
    public void startBaseRetrofitAliyunUpImg(String filepath, String url, MyAction1 action, NormalRequestSubscriber subscriber, Gson gson) {
        // The request body carries only the token, when the user is logged in; the file path
        // travels on the subscriber.
        subscriber.aliYunUploadPhotoPath = filepath;
        startBaseRetrofitRequest(new HashMap(), url, action, subscriber, gson);
    }

    /**
     * 取消本对象发起的未完成请求
     */
    public void stopNormalRequest() {
        // clear unsubscribes every request added by send but leaves the composite usable for later
        // requests. Downloads are never added, so they keep running.
        subscriptions.clear();
    }

    /**
     * 已登录时请求参数带上用户的token
     */
    private static HashMap<Object, Object> withToken(HashMap params) {
        HashMap<Object, Object> body = new HashMap<Object, Object>(params);
        String token = UserData.getInstance().token;
        // A token the caller supplied takes priority, and an empty or missing user token adds
        // nothing.
        if (!body.containsKey("token") && token != null && !token.equals("")) {
            body.put("token", token);
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    private void send(String url, RequestBody body, MyAction1 action, Subscriber<BaseCallBackBean> subscriber) {
        // A null method means the url has no mapping, and the subscriber receives an
        // IllegalArgumentException through onError.
        Method method = UrlRequestIntentFilter.getRequestMethod(url);
        Observable<BaseCallBackBean> observable;
        if (method == null) {
            observable = Observable.error(new IllegalArgumentException("Services has no method for " + url));
        } else {
            try {
                // Failures from invoke become an error observable, so they reach the subscriber's
                // onError instead of being thrown to the caller.
                observable = (Observable<BaseCallBackBean>) method.invoke(services, body);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                observable = Observable.error(e);
            }
        }
        // doOnNext comes before observeOn, so action runs on the io thread, while the subscriber's
        // callbacks run on the main thread.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .doOnNext(action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void startBaseRetrofitRequestDownload(String url, DownLoadSubscriber subscriber, int type) {
        startBaseRetrofitRequestDownload(url, null, subscriber, type);
    }

    /**
     * 下载文件，可从暂停处继续
     * @param savepath 保存路径；不以"/"开头时是文件名（不带后缀），保存到应用files/download/下，后缀按type；为null时取地址中的文件名
     */
    public void startBaseRetrofitRequestDownload(String url, String savepath, DownLoadSubscriber subscriber, int type) {
        // The DownInfo for this url and type keeps readLength between calls, which is what makes
        // resuming possible.
        final DownInfo downInfo = DownInfo.getInstance(url, type);
        String path = savePath(url, savepath, type);
        synchronized (downInfo) {
            // A new target path or a finished download restarts from byte 0. Otherwise readLength
            // is kept, and the request resumes from that byte.
            if (!path.equals(downInfo.getSavePath()) || downInfo.state == DownInfo.STATE_FINISH) {
                downInfo.savePath = path;
                downInfo.readLength = 0;
            }
            downInfo.listener = downloadListener;
            downInfo.subscriber = subscriber;
            downInfo.state = DownInfo.STATE_DOWN;
        }
        // The returned DownInfo arrives in onNext on the main thread, and IO errors arrive in
        // onError.
        Observable.fromCallable(() -> download(downInfo, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static String savePath(String url, String savepath, int type) {
        if (savepath != null && savepath.startsWith("/")) {
            return savepath;
        }
        // Example: "a/b/report.pdf?x=1" loses its query and becomes "report.pdf", with extension
        // ".pdf" and savepath "report". With PNG_FILE the result is files/download/report.png;
        // with any type not listed below it stays report.pdf.
        String fileName = url.replaceAll("[?#].*$", "");
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        // A name without a dot gets an empty extension.
        String extension = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.'));
        if (savepath == null) {
            savepath = fileName.substring(0, fileName.length() - extension.length());
        }
        switch (type) {
            case DownInfo.JPG_FILE: extension = ".jpg"; break;
            case DownInfo.PNG_FILE: extension = ".png"; break;
            case DownInfo.DOC_FILE: extension = ".doc"; break;
            case DownInfo.DOCX_FILE: extension = ".docx"; break;
            case DownInfo.PDF_FILE: extension = ".pdf"; break;
        }
        return MyApplication.instance.getFilesDir().getPath() + "/download/" + savepath + extension;
    }

    /**
     * 在io线程下载到downInfo的保存路径；已有部分时用Range续传。监听取消时停下，已写的部分保留
     */
    private DownInfo download(DownInfo downInfo, Subscriber<?> subscriber) throws IOException {
        Request.Builder request = new Request.Builder().url(downInfo.url);
        // A non-zero readLength asks the server for the rest of the file only.
        if (downInfo.readLength > 0) {
            request.header("Range", "bytes=" + downInfo.readLength + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            // A 206 response means the server honoured the Range. Any other success code sends the
            // whole file, so the file is overwritten and the count starts again.
            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downInfo.readLength = 0;
            }
            // For a resumed download, contentLength is only the remainder: 4000 bytes already read
            // plus 6000 remaining gives a total of 10000. A negative length means the total is
            // unknown.
            downInfo.countLength = body.contentLength() < 0 ? -1 : downInfo.readLength + body.contentLength();
            File file = new File(downInfo.getSavePath());
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The unsubscribe check and the write share one lock, so a cancelled download
                    // stops before the next chunk. The file and readLength then still agree for a
                    // later resume.
                    synchronized (downInfo) {
                        if (subscriber.isUnsubscribed()) {
                            return downInfo;
                        }
                        out.write(buffer, 0, n);
                        downInfo.readLength += n;
                    }
                    // The values are copied into finals so the posted callback sees this chunk's
                    // numbers even while reading continues.
                    final long read = downInfo.readLength;
                    final long count = downInfo.countLength;
                    final DownloadProgressListener listener = downInfo.listener;
                    if (listener != null) {
                        mainHandler.post(() -> listener.onProgress(read, count, false, downInfo));
                    }
                }
            }
            // An unknown total is set to the bytes actually read once the stream ends.
            if (downInfo.countLength < 0) {
                downInfo.countLength = downInfo.readLength;
            }
            // A cancelled download returns early above and keeps STATE_DOWN, so only a complete
            // read reaches STATE_FINISH.
            downInfo.state = DownInfo.STATE_FINISH;
        }
        return downInfo;
    }
}
