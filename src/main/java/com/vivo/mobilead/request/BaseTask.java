package com.vivo.mobilead.request;

/** Base of the SDK's request tasks under the name RequestExecutor and HttpPinger use: BaseNet. */
public class BaseTask extends BaseNet {
}
