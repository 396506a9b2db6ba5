/*
 * Tracks missed payment orders for the host app. A server request parses them into OrderResultInfo
 * objects, stores their transaction numbers as the pending list, and passes the orders to the
 * MissOrderEventHandler. Callers can then test numbers against that list with containsPending.
 * They can report orders as completed either by a SendCompleteOrderCommand or by an HTTP request,
 * and both paths first join the numbers with joinTransNos. pendingTransNos is the state these
 * paths share: handleMissedOrders and setPendingTransNos replace it, and putOrder appends to it.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportParams;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * Transaction numbers of orders already handed to the handler. It is a plain List, so
     * duplicates and null entries are kept as given.
     */
    private final List<String> pendingTransNos = new ArrayList<>();
    private Context context;
    /**
     * Receiver of parsed orders. While it is null, handleMissedOrders parses nothing and leaves
     * pendingTransNos untouched.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty transaction numbers.
    private String joinTransNos(List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            // Caps the scan window, not the output: with 250 numbers only indexes 0 to 99 are
            // examined, and blank ones in that window are skipped, so fewer than 100 may be
            // joined.
            int count = Math.min(transNos.size(), 100);
            StringBuffer transNosBuffer = new StringBuffer();

            for(int i = 0; i < count; ++i) {
                if (!TextUtils.isEmpty(transNos.get(i))) {
                    // The separator is added only before a second or later kept entry, so ["a",
                    // "", "b"] joins as a, separator, b with no leading or doubled separator.
                    if (transNosBuffer.length() > 0) {
                        transNosBuffer.append(StringDecoder.decodeString(new byte[]{}, 7));
                    }

                    transNosBuffer.append(transNos.get(i));
                }
            }

            // If every entry in the window is empty this is an empty string, not null; callers
            // check both with TextUtils.isEmpty.
            String unionTransNos = transNosBuffer.toString();
            return unionTransNos;
        } else {
            return null;
        }
    }

    public boolean containsPending(List<String> transNos) {
        // Returns false early when either list is empty or the argument is null, so disjoint is
        // only called on two non-empty lists.
        if (this.pendingTransNos.size() != 0 && transNos != null && transNos.size() != 0) {
            boolean containsPending = false;

            try {
                // disjoint compares with equals, so a single shared transaction number makes the
                // result true.
                boolean disjointed = Collections.disjoint(transNos, this.pendingTransNos);
                containsPending = !disjointed;
            } catch (Exception e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 19), e);
            }

            return containsPending;
        } else {
            return false;
        }
    }

    public void sendCompleteOrder(List<String> pendingTransNos) {
        String unionTransNos = this.joinTransNos(pendingTransNos);
        // Nothing is sent when the joined text is null or empty, for example when every number is
        // blank. The pending list is not cleared here either way.
        if (!TextUtils.isEmpty(unionTransNos)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(unionTransNos);
            // The command is tagged with the host app's package name and sent through the shared
            // CommandClient instance.
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }

    }

    public void putOrder(String transNo) {
        // Appends without a null or duplicate check; a null entry is later skipped by
        // joinTransNos.
        this.pendingTransNos.add(transNo);
    }

    public void setPendingTransNos(List<String> transNos) {
        // A null argument leaves the current list as it is; otherwise the contents are replaced by
        // clearing and then copying.
        if (transNos != null) {
            try {
                this.pendingTransNos.clear();
                this.pendingTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 205), e);
            }

        }
    }

    public void reportCompletedOrders(List<String> transNos, String cookie) {
        String unionTransNos = this.joinTransNos(transNos);
        // Same guard as sendCompleteOrder: no request is built when nothing survives the join.
        if (!TextUtils.isEmpty(unionTransNos)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            ReportParams.addDeviceIds(paramsMap, this.context);
            String appVersion = Helpers.formatPackageVersion(this.context);
            paramsMap.put(StringDecoder.decodeString(new byte[]{}, 158), appVersion);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 106));
            String packageName = this.context.getPackageName();
            paramsMap.put(StringDecoder.decodeString(new byte[]{}, 47), packageName);
            int sdkVersionCode = Build.VERSION.SDK_INT;
            // The IMEI key is added only below Android 10 (API 29); on newer systems the map
            // simply lacks it.
            if (sdkVersionCode < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(this.context);
                paramsMap.put(StringDecoder2.decode(new byte[]{}, 45), imei);
            }

            String model = Device.getProductName();
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 85), model);
            paramsMap.put(StringDecoder.decodeString(new byte[]{}, 24), unionTransNos);
            // The preferred id here comes from stored plugin info. If that info is absent, the key
            // is omitted rather than sent as null.
            RequestParams requestParams = CookieHelper.readPluginInfo(Constants.PLUGIN_KEY);
            if (requestParams != null) {
                String preferredId = requestParams.getPreferredId();
                paramsMap.put(StringDecoder2.decode(new byte[]{}, 230), preferredId);
            }

            paramsMap.put(StringDecoder.decodeString(new byte[]{}, 151), cookie);
            // Both callbacks only log, and the parser returns an empty DataResult without reading
            // the response, so a success or failure changes no state here.
            DataLoader.load(Constants.COMPLETE_ORDER_URL, paramsMap, new DataLoadCallback() {
                @Override
                public void onDataLoadSucceeded(DataResult response) {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 227));
                }

                @Override
                public void onDataLoadFailed(RequestError error) {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 131));
                }
            }, new DataParser() {
                @Override
                public DataResult parseData(JSONObject response) {
                    DataResult result = new DataResult();
                    return result;
                }
            });
        }
    }

    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        // Only dispatches the command; this method neither reads a reply nor touches
        // pendingTransNos.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    public void requestMissedOrders(String packageName, String cookie) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Builds almost the same device and app parameters as reportCompletedOrders, but takes the
        // preferred id from the account login info instead of stored plugin info.
        ReportParams.addDeviceIds(paramsMap, this.context);
        String appVersion = Helpers.formatPackageVersion(this.context);
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 144), appVersion);
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 48));
        String packageName1 = this.context.getPackageName();
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 134), packageName1);

        int sdkVersionCode = Build.VERSION.SDK_INT;
        // Same Android 10 cutoff for the IMEI as in reportCompletedOrders.
        if (sdkVersionCode < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(this.context);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 15), imei);
        }

        String model = Device.getProductName();
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 244), model);
        RequestParams requestParams = AccountManager.getInstance().getLoginInfo();
        if (requestParams != null) {
            String preferredId = requestParams.getPreferredId();
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 51), preferredId);
        }

        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 129), cookie);
        // The orders are handled inside the parser rather than in onDataLoadSucceeded. The parser
        // returns null in both branches, so the callbacks receive no order data.
        DataLoader.load(Constants.MISS_ORDER_URL, paramsMap, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult response) {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 152));
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 20));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject response) throws JSONException {
                // With org.json, a missing key makes getJSONArray throw JSONException, which
                // leaves parseData without calling handleMissedOrders.
                JSONArray ordersJSONArray = response.getJSONArray(StringDecoder2.decode(new byte[]{}, 144));
                if (ordersJSONArray == null) {
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 203));
                    return null;
                } else {
                    // The array is turned back into text because handleMissedOrders takes a string
                    // and parses it itself.
                    String ordersJsonText = ordersJSONArray.toString();
                    MissOrderManager.this.handleMissedOrders(ordersJsonText);
                    return null;
                }
            }
        });
    }

    public void handleMissedOrders(String ordersText) {
        // Returns without any change for empty text or a null handler.
        if (!TextUtils.isEmpty(ordersText)) {
            if (this.handler != null) {
                try {
                    List<OrderResultInfo> orders = new ArrayList<>();
                    List<String> transNos = new ArrayList<>();
                    JSONArray ordersJSONArray = new JSONArray(ordersText);
                    StringBuilder productIdsBuilder = new StringBuilder();

                    for(int i = 0; i < ordersJSONArray.length(); ++i) {
                        // Each element must be an object holding both order keys and the product
                        // key. Any getString that misses a key throws and aborts the whole batch
                        // before the handler sees anything.
                        JSONObject orderJSONObject = (JSONObject)ordersJSONArray.get(i);
                        OrderResultInfo orderResultInfo = (new OrderResultInfo.Builder()).cpOrderNumber(orderJSONObject.getString(StringDecoder2.decode(new byte[]{}, 106))).transNo(orderJSONObject.getString(StringDecoder.decodeString(new byte[]{}, 76))).build();
                        orders.add(orderResultInfo);
                        transNos.add(orderResultInfo.getTransNo());
                        productIdsBuilder.append(orderJSONObject.getString(StringDecoder.decodeString(new byte[]{}, 105)));
                        // Puts a separator between product ids but not after the last one, so
                        // three orders give id1, sep, id2, sep, id3.
                        if (i < ordersJSONArray.length() - 1) {
                            productIdsBuilder.append(StringDecoder.decodeString(new byte[]{}, 217));
                        }
                    }

                    // An empty array sends no report and keeps the previous pending list.
                    if (orders.isEmpty()) {
                        return;
                    }

                    // The report goes first, then the pending list is replaced, and only then is
                    // the handler called. Because of this order, the handler can already check the
                    // new numbers with containsPending.
                    StatReporter.reportParams(this.context, StringDecoder2.decode(new byte[]{}, 141), productIdsBuilder.toString());
                    this.setPendingTransNos(transNos);
                    this.handler.process(orders);
                } catch (JSONException e) {
                    String msg = e.getMessage();
                    LOG.e(StringDecoder2.decode(new byte[]{}, 138), msg);
                }

            }
        }
    }
}
