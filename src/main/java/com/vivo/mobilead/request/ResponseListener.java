package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** The ad request's callback under the name AdRequestTask and AdLoadTask use: ResponseCallback of the ads. */
public interface ResponseListener extends ResponseCallback<List<AdModel>> {
}
