package com.test;

import com.caltador.yuecai.BuildConfig;
import com.caltador.yuecai.utils.ReflectUril;
import com.caltador.yuecai.utils.retrofitUtils.HttpRequestUrls;

/**
 * 上传相关的配置信息
 * */

public class UploadConfig {
    /**
     * 图片上传的url
     */
    public static final String imageUrl = ReflectUril.getFieldValueByFieldName("RELEASE_SYD_IMAGE_URL", BuildConfig.class.getName());
    /**
     * 文件上传回调地址
     */
    public static final String fileCallbackUrl = HttpRequestUrls.HOSTURL + "api/v1/file/appcallback";
    /**
     * 存储空间
     */
    public static final String bucketName = ReflectUril.getFieldValueByFieldName("RELEASE_BUCKET_NAME", BuildConfig.class.getName());
}
