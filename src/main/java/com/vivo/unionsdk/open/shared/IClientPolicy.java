package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK's client: the built-in one or one from a downloaded plug-in.
 */
public interface IClientPolicy {

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int mode);

    ISdkClient createDegradeClient(Context context);
}
