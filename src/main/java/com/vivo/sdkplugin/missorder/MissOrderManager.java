/*
 * Tracks and reports missed payment orders. reportOrders and reportStatus send device, app and
 * order details to fixed URLs through DataLoader, while sendCompleteOrder and queryOrders send
 * commands through the shared CommandClient. The server's reply to reportStatus is fed into
 * handleOrderResults, which parses the order list, reports an event, stores the order numbers in
 * the transNos field and then passes the results to the handler. containsAnyTransNo checks lists
 * against that stored state, so it only finds matches after a batch has been handled or
 * saveTransNos has been called.
 */
package com.vivo.sdkplugin.missorder;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.deviceinfo.EventReporter;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漏单处理类, 处理漏单的业务逻辑.
 */
public class MissOrderManager {
    /**
     * Its package name is sent with every command and request, and it is passed to the device-info
     * and version helpers.
     */
    private Context appContext;

    /**
     * When this is null, handleOrderResults returns at once, so nothing is parsed, saved or passed
     * on.
     */
    private MissOrderEventHandler handler;
    /**
     * Holds the order numbers from the last saved batch. It is final and is only changed in place,
     * by clear and addAll in saveTransNos.
     */
    private final List<String> transNos = new ArrayList<String>();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        appContext = context;
        this.handler = handler;
    }

    /**
     * Joins at most the first 100 entries, putting the decoded string between non-empty ones.
     * Empty entries are skipped but still count toward the 100. For example, ["a", "", "b"] gives
     * "a", the separator, then "b". A null or empty list gives null, and a list with only empty
     * entries gives "". Callers test both cases with TextUtils.isEmpty.
     */
    private String joinTransNos(final List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }

        int transCounts = Math.min(transNos.size(), 100);
        StringBuffer transBuffer = new StringBuffer();
        for (int i = 0; i < transCounts; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                if (transBuffer.length() > 0) {
                    transBuffer.append(StringDecoderB.decode(new byte[]{}, 195));
                }
                transBuffer.append(transNos.get(i));
            }
        }

        return transBuffer.toString();
    }

    /**
     * 判断给定订单号是否与已保存的订单号有交集
     *
     * @param orders 订单号列表
     * @return 存在相同订单号时返回 true
     */
    public boolean containsAnyTransNo(final List<String> orders) {
        // Nothing has been saved yet, so there can be no overlap.
        if (transNos.size() == 0) {
            return false;
        }

        if (orders == null || orders.size() == 0) {
            return false;
        }

        try {
            // Returns true as soon as any entry appears in both lists. Any exception is logged and
            // treated as no match.
            return !Collections.disjoint(orders, this.transNos);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 3), StringDecryptor.decrypt(new byte[]{}, 151), e);
            return false;
        }
    }

    /**
     * 向服务发送订单完成命令
     *
     * @param transNos 订单号
     */
    public void sendCompleteOrder(final List<String> transNos) {
        // A null or empty join means there is nothing to complete, so no command is sent.
        String transNo = joinTransNos(transNos);
        if (!TextUtils.isEmpty(transNo)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(transNo);
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        }
    }

    /**
     * 保存订单号
     *
     * @param transNos 订单号列表
     */
    public void saveTransNos(final List<String> transNos) {
        // A null list leaves the previous batch in place. A non-null list, even an empty one,
        // replaces it.
        if (transNos != null) {
            try {
                // The parameter has the same name as the field, so this.transNos is needed to
                // reach the stored list.
                this.transNos.clear();
                this.transNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 182), StringDecoderB.decode(new byte[]{}, 166), e);
            }
        }
    }

    /**
     * 上报订单号到后台
     */
    public void reportOrders(final List<String> transNos, final String hashtoken) {
        // Nothing is sent unless at least one non-empty order number survives the join.
        String transNo = joinTransNos(transNos);
        if (TextUtils.isEmpty(transNo)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        DeviceInfoCollector.fillIdentifiers(params, appContext);
        String version = Helpers.formatPackageVersion(appContext);
        params.put(StringDecryptor.decrypt(new byte[]{}, 222), version);
        params.put(StringDecryptor.decrypt(new byte[]{}, 187), StringDecoderB.decode(new byte[]{}, 39));
        String imei = null;

        String packageName = appContext.getPackageName();
        params.put(StringDecoderB.decode(new byte[]{}, 207), packageName);
        // The IMEI is read and added only on devices below Android Q (API 29). On newer devices
        // the parameter is left out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imei = Device.getImei(appContext);
            params.put(StringDecoderB.decode(new byte[]{}, 27), imei);
        }

        String model = Device.getProductName();
        params.put(StringDecryptor.decrypt(new byte[]{}, 157), model);

        params.put(StringDecryptor.decrypt(new byte[]{}, 165), transNo);

        // The target package comes from the stored update info. If that info cannot be parsed into
        // a config, the parameter is omitted.
        PluginConfig pluginConfig = CookieHelper.parseUpdateInfo(Constants.UPDATE_INFO_KEY);
        if (pluginConfig != null) {
            String targetpkg = pluginConfig.getTargetPackage();
            params.put(StringDecoderB.decode(new byte[]{}, 125), targetpkg);
        }

        params.put(StringDecoderB.decode(new byte[]{}, 60), hashtoken);

        // The callbacks only log. The parser ignores the response body and returns an empty model,
        // so nothing from the reply reaches this class.
        DataLoader.load(Constants.URL_REPORT_ORDERS, params, new DataLoadListener() {
                                              @Override
                                              public void onDataLoadFailed(final DataLoadError error) {
                                                  LOG.d(StringDecoderB.decode(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 68));
                                              }

                                              @Override
                                              public void onDataLoadSucceeded(final DataModel model) {
                                                  LOG.d(StringDecryptor.decrypt(new byte[]{}, 174), StringDecryptor.decrypt(new byte[]{}, 99));
                                              }

                                          }, new

                                              DataParser() {
                                                  @Override
                                                  public DataModel parseData(JSONObject rsp) {
                                                      return new DataModel();
                                                  }
                                              }

                                          );
    }

    /**
     * 查询漏单结果
     */
    public void queryOrders() {
        // The command carries no parameters. The server identifies the caller by the package name
        // alone.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
    }

    /**
     * 上报订单状态, 并处理服务端返回的订单结果
     *
     * @param transNo  订单号, 当前未使用
     * @param flushKey 随请求上报的标识
     */
    public void reportStatus(final String transNo, final String flushKey) {
        // The request parameters match reportOrders, except that no order numbers are sent, the
        // flush key is added, and the target package comes from the current login info.
        HashMap<String, String> params = new HashMap<String, String>();
        DeviceInfoCollector.fillIdentifiers(params, appContext);
        String version = Helpers.formatPackageVersion(appContext);
        params.put(StringDecoderB.decode(new byte[]{}, 6), version);
        params.put(StringDecryptor.decrypt(new byte[]{}, 72), StringDecryptor.decrypt(new byte[]{}, 244));
        String imei = null;

        String packageName = appContext.getPackageName();
        params.put(StringDecoderB.decode(new byte[]{}, 145), packageName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imei = Device.getImei(appContext);
            params.put(StringDecoderB.decode(new byte[]{}, 102), imei);
        }

        String model = Device.getProductName();
        params.put(StringDecoderB.decode(new byte[]{}, 251), model);
        PluginConfig loginInfo = AccountManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String targetpkg = loginInfo.getTargetPackage();
            params.put(StringDecryptor.decrypt(new byte[]{}, 181), targetpkg);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 123), flushKey);
        DataLoader.load(Constants.URL_REPORT_ORDER_STATUS, params, new DataLoadListener() {
                                              @Override
                                              public void onDataLoadFailed(final DataLoadError error) {
                                                  LOG.d(StringDecryptor.decrypt(new byte[]{}, 194), StringDecryptor.decrypt(new byte[]{}, 57));
                                              }

                                              @Override
                                              public void onDataLoadSucceeded(final DataModel model) {
                                                  LOG.d(StringDecoderB.decode(new byte[]{}, 166), StringDecryptor.decrypt(new byte[]{}, 31));
                                              }

                                          }, new

                                              DataParser() {
                                                  // The reply is acted on here during parsing, not in
                                                  // onDataLoadSucceeded. The parser hands the order
                                                  // array to handleOrderResults and returns null.
                                                  @Override
                                                  public DataModel parseData(final JSONObject rsp) throws JSONException {
                                                      // getJSONArray throws JSONException when the key is
                                                      // absent or is not an array.
                                                      JSONArray orderStatus = rsp.getJSONArray(StringDecryptor.decrypt(new byte[]{}, 53));
                                                      if (orderStatus == null) {
                                                          LOG.e(StringDecoderB.decode(new byte[]{}, 128), StringDecoderB.decode(new byte[]{}, 47));
                                                          return null;
                                                      }

                                                      handleOrderResults(orderStatus.toString());
                                                      return null;
                                                  }
                                              }
        );
    }

    /**
     * 解析订单结果, 保存订单号并交给回调处理
     */
    public void handleOrderResults(String orderResult) {
        // An empty result or a missing handler ends processing before anything is parsed.
        if (TextUtils.isEmpty(orderResult)) {
            return;
        } else if (handler == null) {
            return;
        }

        try {
            List<OrderResultInfo> resultInfos = new ArrayList<OrderResultInfo>();
            List<String> transNos = new ArrayList<String>();
            JSONArray transArray = new JSONArray(orderResult);
            StringBuilder transNo = new StringBuilder();
            // Each element must be an object with both order keys. A missing key throws
            // JSONException, which drops the whole batch: nothing is reported, saved or passed to
            // the handler.
            for (int i = 0; i < transArray.length(); i++) {
                JSONObject object = (JSONObject) transArray.get(i);
                OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                        .cpOrderNumber(object.getString(StringDecoderB.decode(new byte[]{}, 239)))
                        .transNo(object.getString(StringDecryptor.decrypt(new byte[]{}, 167)))
                        .build();
                resultInfos.add(resultInfo);
                transNos.add(resultInfo.getTransNo());
                // A third field is read from each object to build the string for the event report.
                // The separator goes between entries but not after the last one, so with three
                // objects there are two separators.
                transNo.append(object.getString(StringDecryptor.decrypt(new byte[]{}, 20)));
                if (i < transArray.length() - 1) {
                    transNo.append(StringDecryptor.decrypt(new byte[]{}, 16));
                }
            }

            // An empty array ends processing here, with no event, no save and no callback.
            if (resultInfos.isEmpty()) {
                return;
            }

            EventReporter.report(appContext, StringDecoderB.decode(new byte[]{}, 187), new String[]{transNo.toString()});

            // The numbers are saved before the handler runs, so containsAnyTransNo already sees
            // this batch while process executes.
            saveTransNos(transNos);
            handler.process(resultInfos);
        } catch (JSONException e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 116), e.getMessage());
        }
    }
}
