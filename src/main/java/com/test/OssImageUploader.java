/*
 * Uploads one local image file to an OSS bucket asynchronously and reports the result to a softly
 * held BaseModel receiver. uploadImage checks the key and file, builds a PutObjectRequest with
 * CRC64 checking and an optional server callback, and hands it to the OSS client. Progress goes to
 * an optional ProgressListener on the main thread. On completion, the anonymous callback builds a
 * success bean or an error, checks that the receiver and the screen it refers to are still alive,
 * and delivers on that screen's UI thread. setCallbackUrl and setUserInfo must come before
 * uploadImage, because their values are read while the request is built.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseActivityFullScreen;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.bean.BaseCallBackBean;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONException;
import com.google.gson.Gson;

/**
 * 阿里OSS图片上传服务
 */
public class OssImageUploader {
    /**
     * The receiver is held only softly; if it has been cleared by the time an upload ends, the
     * result is dropped.
     */
    private final SoftReference<BaseModel> callbackRef;
    private final String bucketName;  // OSS存储桶名称
    private final Gson jsonParser = new Gson();  // 用于解析上传结果的JSON数据
    private String userId;
    private String localIp;
    public OSS oss;
    /**
     * While this is null, requests carry no server callback parameters.
     */
    private String callbackUrl;

    public OssImageUploader(OSS oss, String bucketName, BaseModel callback) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.callbackRef = new SoftReference<>(callback);
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    // 设置用户信息
    public void setUserInfo(String userId, String localIp) {
        this.userId = userId;
        this.localIp = localIp;
    }

    /**
     * Returns at once, and the result arrives later through the receiver. An empty objectKey or a
     * missing file only logs a warning, so neither onSuccess nor onError is called.
     */
    public void uploadImage(final String objectKey, String filePath, final String eventTag, ProgressListener progressListener) {
        final long starttime = System.currentTimeMillis();
        if (objectKey.equals("")) {
            Log.w("ALi-AsyncPutImage", "localFileNameNull");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Log.w("ALi-AsyncPutImage", "FileNotExist");
            Log.w("ALi-LocalFile", filePath);
            return;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackUrl != null) {
            // 携带服务端回调参数
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackUrl);
                    // OSS fills in the placeholders in braces on its side after the upload. uid
                    // and local_ip are pasted in from setUserInfo as they stand at this call,
                    // before the upload starts.
                    put("callbackBody", "filename=${object}" +
                            "&size=${size}" +
                            "&mimeType=${mimeType}" +
                            "&height=${imageInfo.height}" +
                            "&width=${imageInfo.width}" +
                            "&uid=" + userId +
                            "&local_ip=" + localIp);
                }
            });
        }

        // Each progress tick is logged and, if a listener was given, posted to the main thread.
        put.setProgressCallback((request, currentSize, totalSize) -> notifyProgress(progressListener,request, currentSize, totalSize));
        // 异步调用
        oss.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure((PutObjectRequest) request, clientExcepion, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            // The delivered bean is built locally with code 0 and oss_url set to
            // UploadConfig.imageUrl, a slash, and objectKey. It does not come from the OSS reply,
            // whose ETag and request id are only logged; for example, key a/b.jpg yields
            // imageUrl/a/b.jpg.
            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("ALi-PutObject", "UploadSuccess");
                Log.i("ALi-ETag", result.getETag());
                Log.i("ALi-RequestId", result.getRequestId());
                // Elapsed time in seconds, as a float, since uploadImage was called.
                OSSLog.logDebug("ALi-upload cost: " + (System.currentTimeMillis() - starttime) / 1000f);
                String resultJson = "{\"code\": 0," +
                        "\"data\": {\"oss_url\": \"" + UploadConfig.imageUrl + "/" + objectKey + "\"}," +
                        "\"msg\": \"上传成功\"" +
                        "}";
                BaseCallBackBean resultBean = jsonParser.fromJson(resultJson, BaseCallBackBean.class);

                // 确保Activity仍然存活
                if (callbackRef.get() != null && callbackRef.get().activityRef.get() != null) {
                    // 分发结果
                    if (callbackRef.get().activityRef.get() instanceof BaseActivity) {
                        // Each receiver type gets the result only while usable: activities while
                        // not finishing, fragments while not detached (through their host
                        // activity's UI thread). A receiver of any other type gets nothing.
                        BaseActivity activity = (BaseActivity) callbackRef.get().activityRef.get();
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> deliverToActivity(eventTag, resultBean));
                        }
                    } else if (callbackRef.get().activityRef.get() instanceof BaseActivityFullScreen) {

                        BaseActivityFullScreen activity = (BaseActivityFullScreen) callbackRef.get().activityRef.get();
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> deliverToFullScreen(eventTag, resultBean));
                        }
                    } else if (callbackRef.get().activityRef.get() instanceof BaseFragment) {
                        BaseFragment activity = (BaseFragment) callbackRef.get().activityRef.get();
                        if (!activity.isDetached()) {
                            activity.getActivity().runOnUiThread(() -> deliverToFragment(eventTag, resultBean));
                        }
                    }
                }
            }

            // The three success routes behave the same and all end in onSuccess. A
            // JSONException from the receiver is only printed.
            private void deliverToActivity(String eventTag, BaseCallBackBean resultBean) {
                try {
                    callbackRef.get().onSuccess(eventTag, resultBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void deliverToFullScreen(String eventTag, BaseCallBackBean resultBean) {
                try {
                    callbackRef.get().onSuccess(eventTag, resultBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void deliverToFragment(String eventTag, BaseCallBackBean resultBean) {
                try {
                    callbackRef.get().onSuccess(eventTag, resultBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When both exceptions are present the service message wins, since it is written last;
            // with neither, the message is empty.
            public void handleFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorMsg = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    errorMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ALi-ErrorCode", serviceException.getErrorCode());
                    Log.e("ALi-RequestId", serviceException.getRequestId());
                    Log.e("ALi-HostId", serviceException.getHostId());
                    Log.e("ALi-RawMessage", serviceException.getRawMessage());
                    errorMsg = serviceException.toString();
                    Log.e("ALi-上传失败回调", errorMsg);
                }
                // The text is rewrapped as a new ClientException and always reported with code
                // 404, whatever the cause.
                ClientException e1 = new ClientException(errorMsg);

                // 确保Activity仍然存活
                if (callbackRef.get() != null && callbackRef.get().activityRef.get() != null) {
                    // 分发结果
                    if (callbackRef.get().activityRef.get() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) callbackRef.get().activityRef.get();
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> deliverToActivity(e1, eventTag));
                        }
                    } else if (callbackRef.get().activityRef.get() instanceof BaseActivityFullScreen) {
                        BaseActivityFullScreen activity = (BaseActivityFullScreen) callbackRef.get().activityRef.get();
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> deliverToFullScreen(e1, eventTag));
                        }
                    } else if (callbackRef.get().activityRef.get() instanceof BaseFragment) {
                        BaseFragment activity = (BaseFragment) callbackRef.get().activityRef.get();
                        if (!activity.isDetached()) {
                            activity.getActivity().runOnUiThread(() -> deliverToFragment(e1, eventTag));
                        }
                    }
                }
            }

            // Failure counterparts of the success routes, told apart by parameter types; all three
            // call onError in the same way.
            private void deliverToActivity(ClientException e1, String eventTag) {
                callbackRef.get().onError(e1, 404, eventTag);
            }

            private void deliverToFullScreen(ClientException e1, String eventTag) {
                callbackRef.get().onError(e1, 404, eventTag);
            }

            private void deliverToFragment(ClientException e1, String eventTag) {
                callbackRef.get().onError(e1, 404, eventTag);
            }
        });

    }

    /**
     * The percent uses integer division on longs, e.g. 512 of 2048 bytes gives 25. A new
     * main-looper Handler per tick makes the listener always run on the main thread.
     */
    private static void notifyProgress(ProgressListener progressListener,PutObjectRequest request, long currentSize, long totalSize) {
        Log.i("ALi-PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        int progress = (int) (100 * currentSize / totalSize);
        Log.i("阿里云OOS: ", "当前上传进度" + progress + "%");
        if (progressListener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> dispatchProgress(currentSize,totalSize,progressListener));
        }
    }

    /**
     * done is true only on the tick where currentSize equals totalSize.
     */
    private static void dispatchProgress(long currentSize, long totalSize,ProgressListener progressListener) {
        if (currentSize != totalSize) {
            progressListener.onProgress(currentSize, totalSize, false);
        } else {
            progressListener.onProgress(currentSize, totalSize, true);
        }
    }
}
