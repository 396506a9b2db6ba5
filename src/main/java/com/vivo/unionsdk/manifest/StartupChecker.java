/*
 * Runs two startup guards. startDynamicCheck queues an IntegrityCheckTask on a worker thread
 * unless checks are disabled in the callback dispatcher or the dynamic environment flag is set.
 * verifyInterfaces throws a RuntimeException when the run-time canonical names of the two shared
 * client interfaces differ from the expected names held as encoded strings.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class StartupChecker {

	public static void startDynamicCheck(Context context) {
		if (!CallbackDispatcher.getInstance().isCheckEnabled()
				|| Helpers.isDynamicEnv()) {
			return;
		}
		LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 246),
				StringDecoderB.decode(new byte[]{}, 178) + Helpers.isDynamicEnv());
		ThreadUtils.runOnWorkerThread(new IntegrityCheckTask(context));
	}

	public static void verifyInterfaces() {
		String iSdkClient = ISdkClient.class.getCanonicalName();
		String iSdkClientPolicy = IClientPolicy.class.getCanonicalName();
		// getCanonicalName gives the interface's run-time package and name, so moving or renaming
		// either interface makes its comparison false.
		boolean isSdkClientMatch = TextUtils.equals(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113), iSdkClient);
		boolean isSdkPolicyClientMatch = TextUtils.equals(StringDecoderB.decode(new byte[]{}, 16), iSdkClientPolicy);
		if (!isSdkClientMatch || !isSdkPolicyClientMatch) {
			throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 123));
		}
	}
}
