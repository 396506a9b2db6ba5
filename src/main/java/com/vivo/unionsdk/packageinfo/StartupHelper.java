/*
 * Startup steps for the SDK: log setup, an optional manifest self-check run on a worker thread,
 * and a check that two shared interface classes still have their expected canonical names.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class StartupHelper {
    /** First step of the SDK's init: its log, before anything writes to it. */
    public static void prepare() {
        LOG.init(LOG.LopPrefix.SDK);
    }

    //开启自检开关且不是动态环境时，在工作线程中进行检查
    public static void runDynamicEnvCheck(Context context) {
        // Inside this branch isDynamicEnv() is false, so the logged detail always ends with
        // "false".
        if (UnionSdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String detail = StringDecoder2.decode(new byte[]{}, 30) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder2.decode(new byte[]{}, 22), detail);
            // ManifestConfigChecker does its manifest parsing on a worker thread instead of the
            // caller's thread.
            ThreadUtils.runOnWorkerThread(new ManifestConfigChecker(context));
        }
    }

    //接口类名与预期不一致时抛出异常
    public static void verifySdkInterfaces() {
        boolean cSdkVerity = TextUtils.equals(StringDecoder2.decode(new byte[]{}, 176), ISdkClient.class.getCanonicalName());
        boolean cPolicyVerity = TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 218), IClientPolicy.class.getCanonicalName());
        // If either interface has been renamed or moved to another package, its canonical name no
        // longer matches and the RuntimeException reaches the caller.
        if (!cSdkVerity || !cPolicyVerity) {
            throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 111));
        }
    }
}
