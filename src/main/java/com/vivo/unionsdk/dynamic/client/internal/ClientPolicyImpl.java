package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.LocalSdkAdapter;
import com.vivo.unionsdk.client.OnlineSdkAdapter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: the online client over the platform app first; the local one (web login
 * and pay) once the SDK starts again because the platform could not be reached.
 */
public class ClientPolicyImpl implements IClientPolicy {

    private ISdkClient client;

    @Override
    public ISdkClient createDegradeClient(Context context) {
        ClientContext.setContext(context);
        client = ClientState.getInstance().onClientLoad() ? new OnlineSdkAdapter() : new LocalSdkAdapter();
        return client;
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int mode) {
        return client != null ? client : createDegradeClient(context);
    }
}
