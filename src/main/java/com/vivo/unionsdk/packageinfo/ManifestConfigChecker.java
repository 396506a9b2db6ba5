/*
 * Checks that the running app's package data and resources agree with a declaration stored in an
 * asset file. doTask opens that asset, buffers it with readStream, parses it into a ManifestInfo
 * and loads a ManifestStore for the app, then runs every check in a fixed sequence. Each check
 * appends messages to the shared errors list instead of stopping. reportErrors logs the collected
 * text and throws IllegalArgumentException if any error exists, so one mismatch fails the whole
 * task. A missing asset, failed parse or missing store is recorded and reported at once, while a
 * failed read is only logged.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestStore;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class ManifestConfigChecker extends SafetyTask {
    /**
     * Holds the application context taken in the constructor; it supplies assets, resources and
     * the package name to the checks.
     */
    private Context context;
    /**
     * Shared by all checks and never cleared, so running doTask twice on one instance would report
     * the first run's messages again.
     */
    private ArrayList<String> errors = new ArrayList<>();

    public ManifestConfigChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void doTask() {
        // Declared outside the try so the finally block can close it on every path, including when
        // reportErrors throws from an early exit.
        InputStream is = null;
        try {
            try {
                is = context.getAssets().open(StringDecoder2.decode(new byte[]{}, 251));
            } catch (IOException e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 27), e);
            }
            // A failed open leaves is null; the error is reported immediately, and reportErrors
            // throws because the list is now non-empty.
            if (is == null) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 207));
                reportErrors();
                return;
            }
            byte[] data = null;
            try {
                data = readStream(is);
            } catch (IOException e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 15), e);
            }
            // Unlike the other early exits, a read failure adds no error and never calls
            // reportErrors, so the task ends without throwing.
            if (data == null) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 164));
                return;
            }
            // The parser gets an in-memory copy of the whole asset; the original stream stays open
            // until the finally block.
            InputStream in = new ByteArrayInputStream(data);
            ManifestInfo xmlInfo = ReceiverXmlParser.parse(context, in);
            if (xmlInfo == null) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 242));
                reportErrors();
                return;
            }
            ManifestStore store = PackageInfoLoader.loadPackageData(context);
            if (store == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 223));
                reportErrors();
                return;
            }
            // Checks only add to errors and never return early, so every mismatch found in one run
            // is reported together.
            checkActivities(xmlInfo, store);
            checkForbiddenServices(xmlInfo, store);
            checkUnexpectedActivities(xmlInfo, store);
            checkMissingServices(xmlInfo, store);
            checkMetaData(xmlInfo, store);
            checkOutwardSetup();
            checkResources(xmlInfo);
        } finally {
            FileUtils.closeQuietly(is);
        }
        // Reached only when no early return happened; this throws if any check recorded an error.
        reportErrors();
    }

    /**
     * Each error is followed by a separator string; with no errors a placeholder replaces the
     * list, so the logged text is never empty. Logging happens before the throw, so the summary is
     * written even when the task fails.
     */
    private void reportErrors() {
        StringBuilder sb = new StringBuilder();
        for (String err : errors) {
            sb.append(err + StringDecoder.decodeString(new byte[]{}, 21));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder.decodeString(new byte[]{}, 114));
        }
        String info = StringDecoder.decodeString(new byte[]{}, 5) + sb.toString() + StringDecoder2.decode(new byte[]{}, 7);
        LOG.i(StringDecoder.decodeString(new byte[]{}, 156), info);
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 185) + sb.toString() + StringDecoder.decodeString(new byte[]{}, 241));
        }
    }

    /**
     * Activities required by the declaration must exist in the store with the same theme and
     * equivalent intent filters; activities in the extra list must be absent.
     */
    private void checkActivities(ManifestInfo xmlInfo, ManifestStore store) {
        ArrayList<ComponentInfo> activities = xmlInfo.getActivities();
        ArrayList<ComponentInfo> extraActivities = xmlInfo.getExtraActivities();
        Map<String, ComponentInfo> activityMap = store.getActivityMap();
        String name = null;
        for (ComponentInfo act : activities) {
            name = act.getName();
            ComponentInfo actStored = activityMap.get(name);
            if (actStored == null) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 12) + name);
            } else if (act.getTheme() != actStored.getTheme()) {
                errors.add(StringDecoder2.decode(new byte[]{}, 200) + name);
            } else {
                checkIntentFilters(act.getIntentFilters(), actStored.getIntentFilters(), name);
            }
        }
        // Any activity from the extra list that is present in the store's activity map counts as
        // an error.
        for (ComponentInfo act : extraActivities) {
            name = act.getName();
            if (activityMap.get(name) != null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 132) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a JSON asset and walks three nested
     * levels, where each level's string value is parsed again as a JSON object.
     */
    private void checkOutwardSetup() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(StringDecoder2.decode(new byte[]{}, 23));
            if (is == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 119));
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            // Lines are joined without separators before parsing, which is harmless for JSON
            // because whitespace between tokens does not matter.
            JSONObject spInfoJO = new JSONObject(content.toString());
            String spInfo = JsonParser.getString(spInfoJO, StringDecoder2.decode(new byte[]{}, 78));
            if (!TextUtils.isEmpty(spInfo)) {
                spInfo = JsonParser.getString(new JSONObject(spInfo), StringDecoder.decodeString(new byte[]{}, 139));
                if (!TextUtils.isEmpty(spInfo)) {
                    spInfo = JsonParser.getString(new JSONObject(spInfo), StringDecoder.decodeString(new byte[]{}, 175));
                    // Passes only when the innermost value is non-empty and differs from the
                    // decoded comparison string; an empty value at any level falls through to the
                    // error below.
                    if (!TextUtils.isEmpty(spInfo) && !spInfo.equals(StringDecoder2.decode(new byte[]{}, 221))) {
                        return;
                    }
                }
            }
            errors.add(StringDecoder2.decode(new byte[]{}, 86));
        } catch (IOException e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 197), e);
            if (is == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 235));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged but adds no error, so this check passes silently in that
            // case.
            LOG.e(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decodeString(new byte[]{}, 63), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Two filter lists are equivalent when every filter on each side matches some filter on the
     * other. Example: XML [A] and stored [A', B] with A matching A' leaves B in unmatchedStored
     * and records an error. Two empty lists record nothing.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> intentFiltersXml, ArrayList<IntentFilter> intentFiltersStored, String cls) {
        ArrayList<IntentFilter> unmatchedXml = new ArrayList<>();
        ArrayList<IntentFilter> unmatchedStored = new ArrayList<>();
        boolean matched = false;
        int sizeXml = intentFiltersXml.size();
        int sizeStored = intentFiltersStored.size();
        // When one side is empty, every filter on the other side is unmatched, so any filters at
        // all produce an error.
        if (sizeXml == 0) {
            unmatchedStored.addAll(intentFiltersStored);
        } else if (sizeStored == 0) {
            unmatchedXml.addAll(intentFiltersXml);
        } else {
            unmatchedXml.addAll(intentFiltersXml);
            unmatchedStored.addAll(intentFiltersStored);
            // Both lists start as fully unmatched copies. Each XML filter is compared with every
            // stored filter, so one XML filter can clear several stored filters, and one stored
            // filter can clear several XML filters.
            for (int i = 0; i < sizeXml; i++) {
                IntentFilter filterXml = intentFiltersXml.get(i);
                matched = false;
                for (int j = 0; j < sizeStored; j++) {
                    IntentFilter filterStored = intentFiltersStored.get(j);
                    if (filtersMatch(filterXml, filterStored)) {
                        matched = true;
                        unmatchedStored.remove(filterStored);
                    }
                }
                if (matched) {
                    unmatchedXml.remove(filterXml);
                }
            }
        }
        // Any leftover filter on either side marks the whole activity with one error, whatever the
        // number of leftovers.
        if (unmatchedXml.size() > 0 || unmatchedStored.size() > 0) {
            errors.add(StringDecoder2.decode(new byte[]{}, 47) + cls);
        }
    }

    /**
     * Two filters match only if all five parts match, checked in order as actions, categories,
     * schemes, hosts and paths; the first failing part stops the comparison.
     */
    private boolean filtersMatch(IntentFilter one, IntentFilter two) {
        if (!matchFilterPart(one, two, 0)) {
            return false;
        }
        if (!matchFilterPart(one, two, 1)) {
            return false;
        }
        if (!matchFilterPart(one, two, 2)) {
            return false;
        }
        if (!matchFilterPart(one, two, 3)) {
            return false;
        }
        if (!matchFilterPart(one, two, 4)) {
            return false;
        }
        return true;
    }

    // type: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean matchFilterPart(IntentFilter one, IntentFilter two, int type) {
        // Type selects the part as described above; any other value leaves both counts at 0, so
        // the method returns true.
        boolean matched = false;
        String value1 = null;
        String value2 = null;
        int sizeOne = 0;
        int sizeTwo = 0;
        if (type == 0) {
            sizeOne = one.countActions();
            sizeTwo = two.countActions();
        } else if (type == 1) {
            sizeOne = one.countCategories();
            sizeTwo = two.countCategories();
        } else if (type == 2) {
            sizeOne = one.countDataSchemes();
            sizeTwo = two.countDataSchemes();
        } else if (type == 3) {
            sizeOne = one.countDataAuthorities();
            sizeTwo = two.countDataAuthorities();
        } else if (type == 4) {
            sizeOne = one.countDataPaths();
            sizeTwo = two.countDataPaths();
        }
        // Counts must be equal first. After that, each entry of one only needs some equal entry in
        // two, so with equal counts {x, x} against {x, y} still matches.
        if (sizeOne != sizeTwo) {
            return false;
        }
        for (int i = 0; i < sizeOne; i++) {
            matched = false;
            for (int j = 0; j < sizeTwo; j++) {
                if (type == 0) {
                    value1 = one.getAction(i);
                    value2 = two.getAction(j);
                } else if (type == 1) {
                    value1 = one.getCategory(i);
                    value2 = two.getCategory(j);
                } else if (type == 2) {
                    value1 = one.getDataScheme(i);
                    value2 = two.getDataScheme(j);
                } else if (type == 3) {
                    // Only the host of each authority and the path string of each path are
                    // compared; ports and path match types are not considered.
                    value1 = one.getDataAuthority(i).getHost();
                    value2 = two.getDataAuthority(j).getHost();
                } else if (type == 4) {
                    value1 = one.getDataPath(i).getPath();
                    value2 = two.getDataPath(j).getPath();
                }
                // Values must not be null here, because equals is called on value1.
                if (value1.equals(value2)) {
                    matched = true;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Activities in the declaration's "other" list must be absent from the store's other-activity
     * map; each one found becomes an error.
     */
    private void checkUnexpectedActivities(ManifestInfo xmlInfo, ManifestStore store) {
        ArrayList<ComponentInfo> otherActivities = xmlInfo.getOtherActivities();
        Map<String, ComponentInfo> otherActivityMap = store.getOtherActivityMap();
        for (ComponentInfo cpi : otherActivities) {
            String name = cpi.getName();
            if (otherActivityMap.get(name) != null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 254) + name);
            }
        }
    }

    /**
     * Names from the forbidden list are looked up in the store's receiver map, not its service
     * map, and each hit is an error.
     */
    private void checkForbiddenServices(ManifestInfo xmlInfo, ManifestStore store) {
        Map<String, ComponentBase> receiverMap = store.getReceiverMap();
        ArrayList<ComponentBase> formbiddenServices = xmlInfo.getForbiddenServices();
        for (ComponentBase cpb : formbiddenServices) {
            String name = cpb.getName();
            if (receiverMap.get(name) != null) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 123) + name);
            }
        }
    }

    /**
     * Each service required by the declaration must be present in the store's service map by exact
     * name.
     */
    private void checkMissingServices(ManifestInfo xmlInfo, ManifestStore store) {
        ArrayList<ComponentBase> services = xmlInfo.getServices();
        Map<String, ComponentBase> serviceMap = store.getServiceMap();
        for (ComponentBase cpb : services) {
            String name = cpb.getName();
            if (serviceMap.get(name) == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 197) + name);
            }
        }
    }

    /**
     * With no declared entries the bundle is never examined. A null bundle makes every declared
     * name an error.
     */
    private void checkMetaData(ManifestInfo xmlInfo, ManifestStore store) {
        ArrayList<MetaData> metaDatas = xmlInfo.getMetaData();
        Bundle bundle = store.getMetaData();
        if (metaDatas.isEmpty()) {
            return;
        }
        if (bundle == null) {
            for (MetaData meta : metaDatas) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 192) + meta.getName());
            }
            return;
        }
        for (MetaData meta : metaDatas) {
            String name = meta.getName();
            String value = meta.getValue();
            String vCur = bundle.getString(name);
            // A missing or empty value in the bundle is an error no matter what value is expected.
            if (TextUtils.isEmpty(vCur)) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 165) + name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(vCur)) {
                errors.add(StringDecoder2.decode(new byte[]{}, 38) + name);
            }
        }
    }

    /**
     * All three name lists are resources that must not exist in the app: a positive identifier
     * from getIdentifier means the resource was found and is reported. Each list is looked up
     * under its own resource type string.
     */
    private void checkResources(ManifestInfo xmlInfo) {
        ArrayList<String> resourceNames = xmlInfo.getResourceNames();
        ArrayList<String> resources = xmlInfo.getExtraResourceNames();
        ArrayList<String> otherResources = xmlInfo.getOtherResourceNames();
        for (String name : resourceNames) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            if (res.getIdentifier(name, StringDecoder2.decode(new byte[]{}, 156), packageName) > 0) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 112) + name);
            }
        }
        for (String name : resources) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            if (res.getIdentifier(name, StringDecoder.decodeString(new byte[]{}, 217), packageName) > 0) {
                errors.add(StringDecoder.decodeString(new byte[]{}, 0) + name);
            }
        }
        for (String name : otherResources) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            if (res.getIdentifier(name, StringDecoder2.decode(new byte[]{}, 98), packageName) > 0) {
                errors.add(StringDecoder2.decode(new byte[]{}, 126) + name);
            }
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns all bytes in memory; the stream
     * is left open for the caller to close.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at end of stream; each chunk copies exactly n bytes, so a short
        // final read adds no stale buffer bytes.
        for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
}
