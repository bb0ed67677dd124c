/*
 * Gives the OSS client a federation token fixed at construction. getFederationToken returns that
 * same object on every call and never fetches a new one, so a new token needs a new provider.
 */
package com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 阿里云OSS的STS临时鉴权：提供服务器下发的临时凭证
 */
public class MyOSSCredentialProvider extends OSSFederationCredentialProvider {

    private OSSFederationToken federationToken;

    public MyOSSCredentialProvider(OSSFederationToken federationToken) {
        this.federationToken = federationToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return federationToken;
    }
}
