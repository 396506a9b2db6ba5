/*
 * Stand-in for vivo's game platform app (not in this project): the bound service that vivo's game SDK
 * connects to for login, pay, exit and real-name. Plain: it answers from what it is asked; pay answers
 * unpaid unless a test's own call sets it paid.
 */
package com.vivo.platform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.AccountLoginCallback;
import com.vivo.unionsdk.cmd.ExitResultCallback;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.MissOrderResultCallback;
import com.vivo.unionsdk.cmd.NextStepCallback;
import com.vivo.unionsdk.cmd.PayResultCallback;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.RealNameInfoCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformService extends Service {

    /** The platform app's version that the host registers with it: one that serves every command. */
    public static final int VERSION_CODE = 6000;

    private static boolean paid;
    private static boolean exitConfirmed = true;

    /** Only a test's own call may make the platform answer paid. */
    public static void setPaid(boolean paid) {
        PlatformService.paid = paid;
    }

    /** The player's choice in the platform's exit prompt. */
    public static void answerExitWith(boolean confirm) {
        exitConfirmed = confirm;
    }

    /** What the service was asked, in order: "command:type" lines. */
    public final List<String> asked = new ArrayList<>();
    private final Map<String, IClient> clients = new HashMap<>();
    private final Map<String, String> appIds = new HashMap<>();
    private final JSONArray paidOrders = new JSONArray();

    private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerClient(IClient client, String packageName, String appId, int appType, int sdkVersion) {
            clients.put(packageName, client);
            appIds.put(packageName, appId);
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack,
                                     IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) {
            asked.add("registerCallBack:" + packageName);
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(int commandId, String params, String packageName, int sdkVersion) throws RemoteException {
            answer(commandId, params == null ? "{}" : params, packageName);
        }

        @Override
        public boolean checkApkAbility(String ability, String packageName, String extra) {
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void answer(int commandId, String params, String packageName) throws RemoteException {
        IClient client = clients.get(packageName);
        try {
            JSONObject in = new JSONObject(params);
            JSONObject out = new JSONObject();
            int reply;
            if (commandId == JumpCommand.ID) {
                int type = in.optInt(JumpCommand.TYPE, -1);
                asked.add("jump:" + type);
                if (type == 25) {
                    // the step before a login or pay: done, go on
                    out.put("action", true).put("success", true).put("code", 0);
                    reply = NextStepCallback.ID;
                } else if (type == 2) {
                    // an account made from the game that asked
                    String openId = Integer.toHexString((packageName + "/" + appIds.get(packageName)).hashCode());
                    out.put("openId", openId).put("userName", "player-" + openId)
                            .put("nickName", "Player " + openId).put("authToken", "token-" + openId);
                    reply = AccountLoginCallback.ID;
                } else if (type == 31) {
                    out.put("confirm", exitConfirmed);
                    reply = ExitResultCallback.ID;
                } else if (in.has("transNo")) {
                    // No money moves and no pay screen shows, as it would on the real platform;
                    // the code is "0" only after setPaid(true).
                    out.put("transNo", in.optString("transNo")).put("cpOrderNumber", in.optString("cpOrderNumber"))
                            .put("orderAmount", in.optString("orderAmount")).put("code", paid ? "0" : "-1");
                    if (paid) {
                        paidOrders.put(new JSONObject().put("transNo", in.optString("transNo"))
                                .put("cpOrderNumber", in.optString("cpOrderNumber")));
                    }
                    reply = PayResultCallback.ID;
                } else {
                    return;
                }
            } else if (commandId == GetRealNameInfoCommand.ID) {
                asked.add("realName");
                // Always answers not verified with age 0, whatever the account, where the real
                // platform reports the player's real-name record.
                out.put("isRealName", false).put("age", 0);
                reply = RealNameInfoCallback.ID;
            } else if (commandId == QueryOrderCommand.ID) {
                asked.add("queryOrder");
                out.put("orders", paidOrders.toString());
                reply = MissOrderResultCallback.ID;
            } else {
                asked.add("command:" + commandId);
                return;
            }
            if (client != null) {
                client.doCommandCallback(reply, out.toString());
            }
        } catch (org.json.JSONException e) {
            asked.add("bad params:" + commandId);
        }
    }
}
