/*
 * Parses a one-time remote notice configuration into records keyed and ordered by numeric ids,
 * then shows them one at a time as blocking dialogs on the current Activity. processNotice drives
 * the flow: it calls parseRecords (which runs only once), takes the record whose start page
 * matches the largest remaining id, drops that id, and on the UI thread decides from the record's
 * offset rule whether to show it. When a record is skipped, or its button is of the "continue"
 * kind, processNotice calls itself to move to the next id. The singleton's fields hold this
 * progress between calls, so calls must stay on the same instance.
 */
package app.launch.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.splash.host.SplashSdkManager;
import app.config.assets.AdSettings;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.config.assets.MainThread;
import app.config.loader.ConfigManager;
import app.config.report.EventTracker;
import app.config.report.sender.ReportSender;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告管理
 */

public class NoticeManager {

    /**
     * Serves both as the log tag and as the namespace under which AdSettings stores the per-record
     * display history.
     */
    public static String TAG = StringDecoder.decodeString(new byte[]{}, 252);

    /**
     * Created on first getInstance call and kept for the process lifetime; all progress through
     * the notice list lives in this one object.
     */
    public static NoticeManager instance = null;

    /**
     * Parsed records keyed by a string field of each record; a repeated key overwrites the earlier
     * record, while idList still gains one id per record.
     */
    public HashMap<String, RecordInfo> recordMap = new HashMap<>();
    /**
     * One id per parsed record in JSON order; processNotice later rebuilds it from sortedIds and
     * removes the head after each pick.
     */
    public List<Integer> idList = new ArrayList<>();
    public Object[] ids;
    /**
     * Ids in descending order; after each processNotice step it holds only the ids not yet
     * handled, so its length reaching zero ends the chain.
     */
    public Integer[] sortedIds;
    /**
     * Set once parseRecords has run, whatever the outcome, so later calls reuse the existing
     * recordMap and sortedIds instead of parsing again.
     */
    public boolean parsed;


    /**
     * The notice dialog currently or last shown; processNotice dismisses it before picking the
     * next record.
     */
    public Dialog dialog;
    public Button confirmButton;
    public TextView pathView, urlView;

    /**
     * The record chosen by the latest processNotice call; the delayed show runnables read it when
     * they fire.
     */
    public RecordInfo selectedRecord;

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Sends the event only when a report sender has been registered on EventTracker; otherwise the
     * call does nothing.
     */
    public static void reportEvent(Context context,
                                   HashMap<String, String> hashMap) {
        if (EventTracker.sender != null) {
            ReportSender sender = EventTracker.sender;
            sender.send(context,
                    StringDecoder2.decode(new byte[]{}, 206), hashMap);
        }
    }
    /**
     * Closes the whole app: removes every app task, finishes the current Activity if it is still
     * running, then ends the process.
     */
    public final void exitApp() {
        Activity currentActivity = SplashSdkManager.getInstance().getCurrentActivity();
        ActivityManager manager = (ActivityManager) currentActivity.getSystemService(StringDecoder2.decode(new byte[]{}, 161));
        // AppTask lists need API 21; on older systems only the Activity finish and process exit
        // below take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    Logger.warn(TAG,
                            StringDecoder2.decode(new byte[]{}, 191) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        // Ends the process even if finishing the tasks or Activity left something running, so
        // nothing after this call executes.
        System.exit(0);
    }
    /**
     * 解析公告数据
     *
     * @param content 远程配置数据
     */
    public final void parseRecords(String content) {
        // Runs the parse only once; an empty string or malformed JSON still sets parsed to true,
        // so such a call leaves recordMap empty for good.
        if (!parsed) {
            if (TextUtils.isEmpty(content)) {
            } else {
                try {
                    JSONObject json = new JSONObject(content);
                    // Records are read only when the JSON text contains a decoded marker string;
                    // without it nothing is stored, yet parsed still becomes true below.
                    if (json.toString()
                        .contains(StringDecoder2.decode(new byte[]{-62, -83, -54, -93,
                        -51, -125, -20, -104, -15, -110, -9}, 174))) {
                        JSONObject dataObject = json.optJSONObject(StringDecoder2.decode(new byte[]{}, 161));
                        JSONArray recordArray = dataObject
                                .optJSONArray(StringDecoder.decodeString(new byte[]{}, 246));

                        Logger.warn(TAG,
                                StringDecoder2.decode(new byte[]{}, 82)
                                + recordArray.length());
                        JSONObject recordObject =null;
                        RecordInfo recordInfo = null;
                        // Each array element becomes one RecordInfo plus one id; numeric fields
                        // come from optString with a default and then Integer.parseInt, so a
                        // non-numeric value throws NumberFormatException, which the JSONException
                        // handler does not catch.
                        for (int i = 0; i <recordArray.length(); i++) {
                            recordInfo = new RecordInfo();
                            recordObject = recordArray.optJSONObject(i);
                            recordInfo.setTitle(recordObject.optString(StringDecoder2.decode(new byte[]{}, 157),
                                    StringDecoder.decodeString(new byte[]{},
                                    97)));
                            recordInfo.setPath(recordObject
                                    .optString(StringDecoder.decodeString(new byte[]{}, 103), ""));
                            recordInfo.setUrl(recordObject
                                    .optString(StringDecoder.decodeString(new byte[]{}, 66),
                                            StringDecoder2.decode(new byte[]{}, 117)));
                            // The start page is what processNotice matches against the sorted ids
                            // to choose which record to show.
                            int startPage = Integer
                                    .parseInt(recordObject.optString(StringDecoder.decodeString(new byte[]{}, 37),
                                            StringDecoder.decodeString(new byte[]{}, 18)));
                            recordInfo.setStartPage(startPage);

                            int offsetPage = Integer
                                    .parseInt(recordObject.optString(StringDecoder2.decode(new byte[]{}, 70),
                                            StringDecoder2.decode(new byte[]{}, 54)));

                            recordInfo.setOffset(offsetPage);

                            // 只有 1003 类型需要展示次数
                            if (offsetPage == 1003) {
                                // The show limit is read only for rule 1003; records with other
                                // offsets keep RecordInfo's default count.
                                int showCount = Integer.parseInt(recordObject.optString(
                                        StringDecoder2.decode(new byte[]{}, 125),
                                        StringDecoder.decodeString(new byte[]{},
                                                55)));
                                recordInfo.setCount(showCount);
                            }

                            int size = Integer
                                    .parseInt(recordObject.optString(StringDecoder.decodeString(new byte[]{}, 87),
                                            StringDecoder2.decode(new byte[]{}, 7)));
                            recordInfo.setSize(size);
                            recordMap.put(
                                    recordObject.optString(
                                            StringDecoder2.decode(new byte[]{}, 228),
                                            StringDecoder.decodeString(new byte[]{},
                                                    192)),
                                    recordInfo);

                            // The id added here is the one sorted below; it is also compared with
                            // each record's start page when picking the next record.
                            idList.add(Integer.parseInt(recordObject.optString(
                                    StringDecoder2.decode(new byte[]{}, 101),
                                    StringDecoder2.decode(new byte[]{}, 129))));

                        }
                        // 默认按照降序排列（数字从大到小）
                        ids = idList.toArray();
                        // Exchange sort into descending order: for ids [3, 7, 5], i=0 swaps 3 and
                        // 7 giving [7, 3, 5]; i=1 swaps 3 and 5 giving [7, 5, 3].
                        sortedIds = toIntegerArray(ids);
                        // 打印排序前的数量
                        Logger.warn(TAG,
                                StringDecoder.decodeString(new byte[]{}, 31)
                                + ids.length + StringDecoder2.decode(new byte[]{}, 235)
                                + sortedIds.length);
                        for (int i = 0; i < sortedIds.length; i++) {
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    // 值互换
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Marks parsing done whether or not records were found.
            parsed = true;
        }
    }

    /**
     * 处理公告
     */
    public void processNotice(final String content) {
        // Closes any dialog left from an earlier step so that only one notice is on screen at a
        // time.
        if (dialog != null) {
            dialog.dismiss();
        }
        parseRecords(content);
        boolean hasRecord = hasRecords(content);
        // Continues only while ids remain; once sortedIds is empty each later call returns without
        // showing anything.
        if (hasRecord && sortedIds.length > 0) {
            // Example: with sortedIds [7, 5, 3], the record whose start page is 7 is selected, 7
            // is removed, and sortedIds becomes [5, 3] for the next call.
            idList = new ArrayList<>(Arrays.asList(sortedIds));
            // 获取排序后需要展示的数据
            for (Map.Entry<String, RecordInfo> entry : recordMap.entrySet()) {
                // When several records share the start page, the last one met while iterating the
                // map wins; if none matches, selectedRecord keeps its earlier value.
                if (entry.getValue().getStartPage() == idList.get(0)) {
                    selectedRecord = entry.getValue();
                }
            }
            Logger.warn(TAG,
                    StringDecoder2.decode(new byte[]{}, 158)
                    + idList);
            //删除index为0的元素
            idList.remove(0);
            // 已经操作展示过的，从集合中移除
            if (selectedRecord != null) {
                // Removes the map entry whose key equals the selected record's title, so that key
                // is no longer present for later steps.
                recordMap.remove(selectedRecord.getTitle());
            }
            sortedIds = toIntegerArray(idList.toArray());
            Logger.warn(TAG,
                    StringDecoder.decodeString(new byte[]{}, 250)
                    + sortedIds);
            if (selectedRecord != null) {
                Logger.warn(TAG,
                        StringDecoder2.decode(new byte[]{}, 175)
                        + selectedRecord.getTitle() + StringDecoder2.decode(new byte[]{}, 118)
                        + selectedRecord.getOffset());
                // The display rule runs on the UI thread; a skipped record immediately calls
                // processNotice again, which advances to the next id.
                MainThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The offset decides how often a record may appear; any value other than
                        // 1001, 1002 or 1003 shows nothing and does not advance the chain.
                        switch (selectedRecord.getOffset()) {
                            // 只展示一次
                            case 1001: {
                                // The stored flag is keyed per title, so each titled notice is
                                // shown at most once across launches; a seen notice passes
                                // straight on to the next record.
                                boolean isShow = AdSettings.getBoolean(TAG,
                                        StringDecoder2.decode(new byte[]{}, 203)
                                        + selectedRecord.getTitle(), false);
                                if (!isShow) {
                                    // 保存展示过
                                    AdSettings.saveBoolean(TAG,
                                            StringDecoder2.decode(new byte[]{}, 249)
                                            + selectedRecord.getTitle(), true);
                                    MainHandler.postDelayed3(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(selectedRecord, content);
                                        }
                                    }, 1000);
                                }else {
                                    processNotice( content);
                                }
                                break;
                            }
                            // 每天展示一次
                            case 1002: {
                                //当前对应的日期
                                int day = Calendar.getInstance ( ).get ( Calendar.DAY_OF_YEAR );
                                // Compares the stored day-of-year with today: stored 45 and today
                                // 45 means already shown, so it skips; stored -1 (never shown) or
                                // 44 stores 45 and shows. Only the day of year is kept, so the
                                // same day a year later also counts as shown.
                                int tryDay = AdSettings.getInt(TAG,
                                        StringDecoder2.decode(new byte[]{}, 202)
                                        + selectedRecord.getTitle(), -1);
                                if (tryDay != -1 && tryDay == day) {
                                    processNotice( content);
                                } else {
                                    //保存当前天数
                                    AdSettings.saveInt(TAG,
                                            StringDecoder.decodeString(new byte[]{}, 196)
                                            + selectedRecord.getTitle(), day);
                                    Logger.warn(TAG,
                                            StringDecoder2.decode(new byte[]{}, 57)
                                            + AdSettings.getInt(TAG,
                                                    StringDecoder.decodeString(new byte[]{}, 216), 0));
                                    MainHandler.postDelayed3(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(selectedRecord, content);
                                        }
                                    }, 1000);
                                }

                                break;
                            }
                            // 按设定次数展示
                            case 1003: {
                                // 已展示次数小于设定次数时展示
                                int duration = AdSettings.getInt(TAG,
                                        StringDecoder2.decode(new byte[]{}, 98)
                                        + selectedRecord.getTitle(), 0);

                                // Example with count 3: a stored value of 2 is raised to 3 and the
                                // notice is shown; on the next launch 3 < 3 fails and the record
                                // is skipped.
                                if (duration < selectedRecord.getCount()) {

                                    AdSettings.saveInt(TAG,
                                            StringDecoder.decodeString(new byte[]{}, 116)
                                            + selectedRecord.getTitle(), duration + 1);
                                    Logger.warn(TAG,
                                            StringDecoder2.decode(new byte[]{}, 34)
                                            + AdSettings.getInt(TAG,
                                                    StringDecoder2.decode(new byte[]{}, 233)
                                                    + selectedRecord.getTitle(), 0));
                                    MainHandler.postDelayed3(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(selectedRecord, content);
                                        }
                                    }, 1000);
                                } else {
                                    processNotice(content);
                                }
                                break;
                            }
                            // Unrecognised offsets are ignored here, so no dialog appears and
                            // later records are not reached from this call.
                            default:
                                break;
                        }

                    }
                });
            }
        }
    }

    /**
     * 判断记录是否为空
     *
     * @return true，存在记录;false，没有记录
     */
    public boolean hasRecords(String content) {
        // True only when the content is non-empty, parses as JSON, contains a decoded marker, and
        // parsing has left at least one record in recordMap; a JSONException also yields false.
        if (TextUtils.isEmpty(content)) {
            Logger.debug(TAG,
                    StringDecoder2.decode(new byte[]{}, 148));
            return false;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                if (json.toString()
                        .contains(StringDecoder2.decode(new byte[]{}, 13))) {
                    return !recordMap.isEmpty();
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
    /**
     * Builds and shows a non-cancelable notice dialog for one record; its single button either
     * exits the app or moves on to the next notice, depending on the record's size field.
     */
    public void showDialog(final RecordInfo record,final String json) {

        // 拿到当前Activity
        Activity mainActivity = SplashSdkManager.getInstance().getCurrentActivity();
        // Showing is abandoned when there is no current Activity, when the system is older than
        // API 17 (isDestroyed needs it), or when the Activity is finishing or destroyed, because a
        // dialog cannot attach to it then.
        if (mainActivity == null) {
            return;
        }
        // 根据系统版本来判断Activity是否已经销毁了 
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || mainActivity.isFinishing()
                || mainActivity.isDestroyed()) {
            return;
        }

        // 曝光埋点上报
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // An exposure event carrying the record title is reported before the dialog is built, so
        // it is sent only for dialogs that pass the checks above.
        hashMap.put(StringDecoder2.decode(new byte[]{}, 170), record.getTitle());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 38),
                StringDecoder2.decode(new byte[]{}, 216));
        reportEvent(mainActivity, hashMap);
        ConfigManager.getInstance().hideSystemUi(mainActivity);

        // Back presses and outside taps cannot close the dialog; only the button below dismisses
        // it.
        dialog = new Dialog(mainActivity, R.style.e9m);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout noticeView;
        // Icon type 0 selects one layout and any other value the second; both must provide the
        // text views, button and container looked up below.
        if (ConfigManager.getInstance().getIconType() == 0) {
            noticeView =
                    (RelativeLayout) mainActivity.getLayoutInflater()
                            .inflate(R.layout.bn8, null);
        } else {
            noticeView =
                    (RelativeLayout) mainActivity.getLayoutInflater()
                            .inflate(R.layout.ka0, null);
        }

        pathView =
                (TextView) noticeView.findViewById(R.id.my);
        urlView =
                (TextView) noticeView.findViewById(R.id.b62);
        confirmButton = (Button) noticeView.findViewById(R.id.v_e);

        pathView.setText(record.getPath());
        urlView.setText(record.getUrl());
        pathView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Size 1 labels the button for exiting and size 2 for continuing; any other size keeps the
        // layout's own label and the button only closes the dialog.
        if (record.getSize() == 1) {
            confirmButton.setText(R.string.zyi);
        } else if (record.getSize() == 2) {
            confirmButton.setText(R.string.vw0);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出应用
                if (record.getSize() == 1) {
                    // Exiting ends the process here, so the cancel call below is not reached for
                    // size 1.
                    exitApp();
                } else if (record.getSize() == 2) {
                    processNotice( json);
                }
                // For size 2, processNotice has already run and may have scheduled the next
                // dialog, yet this cancel acts on the dialog field as it stands after that call.
                dialog.cancel();
            }
        });
        // 显示公告信息
        dialog.setContentView(noticeView,
                new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // Sets the container to full width and content height, centred in the root layout,
        // whatever the inflated XML specified.
        LinearLayout prelay =
                (LinearLayout) noticeView.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.addRule(RelativeLayout.CENTER_IN_PARENT);
        lay.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        prelay.setLayoutParams(lay);
        dialog.show();
    }

    // Object[] 转 Integer[]
    public Integer[] toIntegerArray(Object[] targets) {
        // Casts each element; a non-Integer element throws ClassCastException, and an empty input
        // gives an empty array.
        Integer[] ret = new Integer[targets.length];
        for (int i = 0; i < targets.length; i++) {
            ret[i] = (Integer) targets[i];
        }
        return ret;
    }
}
