/*
 * Checks the host app's installed manifest and resources against rules read from a bundled asset,
 * and fails loudly when they disagree. doTask opens the asset, reads it into bytes, parses it into
 * an AppConfig with IntentFilterParser, and loads the installed manifest with PackageInfoReader.
 * It then runs the activity, receiver, alias, service, meta-data, outward-config and resource
 * checks in that fixed order. Every check appends text entries to the shared problems list, and
 * reportProblems reads that list last, logging it and throwing an IllegalArgumentException when it
 * is not empty.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppManifest;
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one context and one problems list; the list only grows and is never cleared,
 * so calling doTask twice on one instance would report the first run's entries again.
 */
class IntegrityCheckTask extends SafetyTask {
    /**
     * Application context taken from the constructor argument, used for assets, resources and the
     * package name.
     */
    private Context context;
    /**
     * Each entry is a fixed prefix text followed by the name of the offending component, meta-data
     * key or resource, or a prefix alone for whole-file failures.
     */
    private ArrayList<String> problems;

    /**
     * Calls getApplicationContext on the argument, so a null argument throws NullPointerException
     * here rather than later.
     */
    public IntegrityCheckTask(Context applicationContext) {
        this.problems = new ArrayList<>();
        this.context = applicationContext.getApplicationContext();
    }

    /**
     * Joins every entry with a trailing separator, logs the wrapped message at info level, and
     * throws only when at least one entry exists; with no entries it just logs.
     */
    private void reportProblems() {
        StringBuilder problemsBuilder = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            problemsBuilder.append(it.next() + StringDecryptor.decodeAndDecrypt(new byte[0], 168));
        }
        // Fills in a fallback text when nothing was joined, so the logged message never consists
        // of only the prefix and suffix.
        if (TextUtils.isEmpty(problemsBuilder.toString())) {
            problemsBuilder.append(StringDecoderB.decodeAndDecrypt(new byte[0], 115));
        }
        String errorMessage = StringDecoderB.decodeAndDecrypt(new byte[0], 239) + problemsBuilder.toString() + StringDecryptor.decodeAndDecrypt(new byte[0], 204);
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[0], 75), errorMessage);
        // The exception carries the same joined text as the log line, so a caller of doTask sees
        // every problem at once rather than only the first.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoderB.decodeAndDecrypt(new byte[0], 32) + problemsBuilder.toString() + StringDecoderB.decodeAndDecrypt(new byte[0], 92));
        }
    }

    /**
     * For each expected meta-data entry, a missing or empty manifest value counts as missing; a
     * non-empty configured value must also equal the manifest string exactly. An empty configured
     * value only demands presence. Example: config X="1", manifest X="2" gives a mismatch entry;
     * manifest without X gives a missing entry.
     */
    private void checkMetaData(AppConfig appConfig, AppManifest appManifest) {
        ArrayList<MetaDataEntry> metaDataList = appConfig.getMetaDataEntries();
        BaseBundle metaData = appManifest.getMetaData();
        if (!metaDataList.isEmpty()) {
            // With no meta-data bundle at all, every configured name is reported under its own
            // prefix, and no value comparison happens.
            if (metaData == null) {
                for (MetaDataEntry metaDataEntry : metaDataList) {
                    this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 95) + metaDataEntry.getName());
                }
                return;
            }
            for (MetaDataEntry metaDataEntry : metaDataList) {
                String name = metaDataEntry.getName();
                String value = metaDataEntry.getValue();
                // Bundle.getString returns null for a key stored with a non-string type, so for
                // example an integer meta-data value is reported as missing here.
                String stringValue = metaData.getString(name);
                if (TextUtils.isEmpty(stringValue)) {
                    this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 17) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(stringValue)) {
                    this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 126) + name);
                }
            }
        }
    }

    /**
     * Each required component name must appear in the manifest's services map; the lookup is an
     * exact key match on the name.
     */
    private void checkRequiredItems(AppConfig appConfig, AppManifest appManifest) {
        Map<String, BaseComponent> services = appManifest.getServices();
        for (BaseComponent baseComponent : appConfig.getRequiredComponents()) {
            if (services.get(baseComponent.getName()) == null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 127) + baseComponent.getName());
            }
        }
    }

    /**
     * Any configured forbidden alias that exists among the manifest's activity aliases is
     * reported.
     */
    private void checkForbiddenItems(AppConfig appConfig, AppManifest appManifest) {
        Map<String, ActivityEntry> activityAliases = appManifest.getActivityAliases();
        for (ActivityEntry activityEntry : appConfig.getForbiddenActivityAliases()) {
            if (activityAliases.get(activityEntry.getName()) != null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 183) + activityEntry.getName());
            }
        }
    }

    /**
     * Forbidden components are looked up only among the manifest's receivers.
     */
    private void checkForbiddenGroups(AppConfig appConfig, AppManifest appManifest) {
        Map<String, BaseComponent> receivers = appManifest.getReceivers();
        for (BaseComponent baseComponent : appConfig.getForbiddenComponents()) {
            if (receivers.get(baseComponent.getName()) != null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 161) + baseComponent.getName());
            }
        }
    }

    @Override
    public void doTask() {
        InputStream inputStream = null;
        try {
            // An open failure is only logged here; inputStream stays null and the next check
            // records it.
            try {
                inputStream = this.context.getAssets().open(StringDecoderB.decodeAndDecrypt(new byte[0], 156));
            } catch (IOException e) {
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 185), StringDecryptor.decodeAndDecrypt(new byte[0], 246), e);
            }
            // Each early return in this block exits before reportProblems is reached, while the
            // finally block still runs.
            if (inputStream == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 65));
                return;
            }
            byte[] data = null;
            try {
                data = readStream(inputStream);
            } catch (IOException e2) {
                LOG.e(StringDecoderB.decodeAndDecrypt(new byte[0], 239), StringDecoderB.decodeAndDecrypt(new byte[0], 197), e2);
            }
            // A read failure is logged but adds no problem entry.
            if (data == null) {
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 217), StringDecoderB.decodeAndDecrypt(new byte[0], 49));
                return;
            }
            // Parsing works on an in-memory copy of the bytes, not on the asset stream itself.
            AppConfig appConfig = IntentFilterParser.parse(this.context, new ByteArrayInputStream(data));
            if (appConfig == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 87));
                return;
            }
            AppManifest appManifest = PackageInfoReader.loadManifest(this.context);
            if (appManifest == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 83));
                return;
            }
            // The checks run in this order, so entries appear in this order in the joined message.
            checkComponents(appConfig, appManifest);
            checkForbiddenGroups(appConfig, appManifest);
            checkForbiddenItems(appConfig, appManifest);
            checkRequiredItems(appConfig, appManifest);
            checkMetaData(appConfig, appManifest);
            checkOutwardConfig();
            checkResources(appConfig);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        reportProblems();
    }

    /**
     * Each configured activity yields at most one entry from this loop: missing, wrong theme, or,
     * through compareIntentFilters, differing intent filters. Themes are compared only once the
     * activity exists, and filters only when the themes agree.
     */
    private void checkComponents(AppConfig appConfig, AppManifest appManifest) {
        ArrayList<ActivityEntry> activities = appConfig.getActivities();
        ArrayList<ActivityEntry> forbiddenActivities = appConfig.getForbiddenActivities();
        Map<String, ActivityEntry> manifestActivities = appManifest.getActivities();
        for (ActivityEntry activityEntry : activities) {
            String name = activityEntry.getName();
            ActivityEntry manifestEntry = manifestActivities.get(name);
            if (manifestEntry == null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 53) + name);
            } else if (activityEntry.getTheme() != manifestEntry.getTheme()) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 68) + name);
            } else {
                compareIntentFilters(activityEntry.getFilters(), manifestEntry.getFilters(), name);
            }
        }
        // A forbidden activity is reported by its mere presence in the manifest; none of its
        // attributes are compared.
        for (ActivityEntry forbiddenEntry : forbiddenActivities) {
            String name = forbiddenEntry.getName();
            if (manifestActivities.get(name) != null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 211) + name);
            }
        }
    }

    private void checkOutwardConfig() {
        // Runs only when MiitHelper.isOutward() returns true; otherwise the second asset is never
        // opened.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.context.getAssets().open(StringDecoderB.decodeAndDecrypt(new byte[0], 142));
                if (inputStream == null) {
                    this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 12));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            return;
                        } catch (IOException unused) {
                            return;
                        }
                    }
                    return;
                }
                // Lines are appended without separators. That is harmless for JSON, whose line
                // breaks are only whitespace.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        sb.append(line);
                    } else {
                        // Walks three nested JSON levels; the innermost value must be set and differ from the default
                        String level1Json = JsonParser.getString(new JSONObject(sb.toString()), StringDecryptor.decodeAndDecrypt(new byte[0], 109));
                        if (!TextUtils.isEmpty(level1Json)) {
                            String level2Json = JsonParser.getString(new JSONObject(level1Json), StringDecoderB.decodeAndDecrypt(new byte[0], 49));
                            // Passes only when the second level is non-empty and the innermost key
                            // holds a non-empty value different from the fixed default string; the
                            // innermost object is parsed twice to read that key.
                            if (!TextUtils.isEmpty(level2Json) && !TextUtils.isEmpty(JsonParser.getString(new JSONObject(level2Json), StringDecryptor.decodeAndDecrypt(new byte[0], 231))) && !JsonParser.getString(new JSONObject(level2Json), StringDecryptor.decodeAndDecrypt(new byte[0], 231)).equals(StringDecoderB.decodeAndDecrypt(new byte[0], 196))) {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                        return;
                                    } catch (IOException unused2) {
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        // Reached when either outer level is empty or the innermost value is empty
                        // or equal to the default.
                        this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 116));
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                                return;
                            } catch (IOException unused3) {
                                return;
                            }
                        }
                        return;
                    }
                }
            } catch (IOException e) {
                // An IOException while opening leaves the stream null and is recorded as a
                // problem; one thrown while reading after a successful open is only logged.
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 2), StringDecoderB.decodeAndDecrypt(new byte[0], 42), e);
                if (inputStream == null) {
                    this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 173));
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused4) {
                    }
                }
            } catch (JSONException e2) {
                // Malformed JSON is only logged, so it adds no problem entry and the check passes.
                LOG.e(StringDecoderB.decodeAndDecrypt(new byte[0], 41), StringDecoderB.decodeAndDecrypt(new byte[0], 126), e2);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused5) {
                    }
                }
            }
        } catch (Throwable th) {
            // Any other exception or error closes the stream and is rethrown out of doTask,
            // skipping the remaining check and reportProblems.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused6) {
                }
            }
            throw th;
        }
    }

    // Reports the component when any filter on either side has no equal counterpart on the other
    private void compareIntentFilters(ArrayList<IntentFilter> configFilters, ArrayList<IntentFilter> manifestFilters, String componentName) {
        int configCount = configFilters.size();
        int manifestCount = manifestFilters.size();
        ArrayList unmatchedManifest = new ArrayList();
        ArrayList unmatchedConfig = new ArrayList();
        // If one side has no filters, all of the other side's filters count as unmatched; if both
        // are empty, nothing is reported. Example: 2 configured filters against 0 in the manifest
        // leaves unmatchedConfig at size 2, so one entry is added.
        if (configCount == 0) {
            unmatchedManifest.addAll(manifestFilters);
        } else if (manifestCount == 0) {
            unmatchedConfig.addAll(configFilters);
        } else {
            // Both lists start as full copies, and filters found to match are removed from them,
            // so whatever remains is unmatched.
            unmatchedConfig.addAll(configFilters);
            unmatchedManifest.addAll(manifestFilters);
            for (int i = 0; i < configCount; i++) {
                boolean matched = false;
                IntentFilter configFilter = configFilters.get(i);
                for (int j = 0; j < manifestCount; j++) {
                    IntentFilter manifestFilter = manifestFilters.get(j);
                    if (filtersMatch(configFilter, manifestFilter)) {
                        matched = true;
                    }
                    if (matched) {
                        unmatchedManifest.remove(manifestFilter);
                    }
                }
                if (matched) {
                    unmatchedConfig.remove(configFilter);
                }
            }
        }
        // However many filters differ, a component gets a single entry.
        if (unmatchedManifest.size() > 0 || unmatchedConfig.size() > 0) {
            this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 41) + componentName);
        }
    }

    /**
     * Short-circuits in part order: actions, categories, data schemes, authority hosts, data
     * paths. Data types, ports and path patterns are not compared.
     */
    private boolean filtersMatch(IntentFilter filter, IntentFilter other) {
        if (!matchFilterPart(filter, other, 0)) {
            return false;
        }
        if (!matchFilterPart(filter, other, 1)) {
            return false;
        }
        if (!matchFilterPart(filter, other, 2)) {
            return false;
        }
        if (!matchFilterPart(filter, other, 3)) {
            return false;
        }
        return matchFilterPart(filter, other, 4);
    }

    // filterPart: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean matchFilterPart(IntentFilter filter, IntentFilter other, int filterPart) {
        // These variables hold the count of whichever part is selected, not only actions; an
        // unknown part number leaves both at 0 and returns true.
        int actions1 = 0;
        int actions2 = 0;
        if (filterPart == 0) {
            actions1 = filter.countActions();
            actions2 = other.countActions();
        } else if (filterPart == 1) {
            actions1 = filter.countCategories();
            actions2 = other.countCategories();
        } else if (filterPart == 2) {
            actions1 = filter.countDataSchemes();
            actions2 = other.countDataSchemes();
        } else if (filterPart == 3) {
            actions1 = filter.countDataAuthorities();
            actions2 = other.countDataAuthorities();
        } else if (filterPart == 4) {
            actions1 = filter.countDataPaths();
            actions2 = other.countDataPaths();
        }
        // Counts must match first. Then each value on the first side must equal some value on the
        // second. Example: actions [A, B] against [B, A] match, since both counts are 2 and A and
        // B are each found.
        if (actions1 != actions2) {
            return false;
        }
        for (int actionIndex1 = 0; actionIndex1 < actions1; actionIndex1++) {
            boolean equals = false;
            for (int actionIndex2 = 0; actionIndex2 < actions2; actionIndex2++) {
                String value1 = null;
                String value2 = null;
                if (filterPart == 0) {
                    value1 = filter.getAction(actionIndex1);
                    value2 = other.getAction(actionIndex2);
                } else if (filterPart == 1) {
                    value1 = filter.getCategory(actionIndex1);
                    value2 = other.getCategory(actionIndex2);
                } else if (filterPart == 2) {
                    value1 = filter.getDataScheme(actionIndex1);
                    value2 = other.getDataScheme(actionIndex2);
                } else if (filterPart == 3) {
                    // Only the host of each authority is compared, so two authorities with the
                    // same host and different ports count as equal.
                    value1 = filter.getDataAuthority(actionIndex1).getHost();
                    value2 = other.getDataAuthority(actionIndex2).getHost();
                } else if (filterPart == 4) {
                    // Only the path string is compared, not the kind of path matching each entry
                    // uses.
                    value1 = filter.getDataPath(actionIndex1).getPath();
                    value2 = other.getDataPath(actionIndex2).getPath();
                }
                if (value1.equals(value2)) {
                    equals = true;
                }
            }
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and returns all collected bytes. It does not
     * close the stream; the finally block in doTask does that.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Every configured name is treated as forbidden: getIdentifier returns 0 when no such resource
     * exists in the app's package, so any positive identifier means the resource is present and is
     * reported.
     */
    private void checkResources(AppConfig appConfig) {
        ArrayList<String> stringResources = appConfig.getStringResources();
        ArrayList<String> drawableResources = appConfig.getDrawableResources();
        ArrayList<String> layoutResources = appConfig.getLayoutResources();
        for (String name : stringResources) {
            // Each list is looked up with its own resource type string, so a string name is
            // checked only among string resources.
            if (this.context.getResources().getIdentifier(name, StringDecryptor.decodeAndDecrypt(new byte[0], 148), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 172) + name);
            }
        }
        for (String name : drawableResources) {
            if (this.context.getResources().getIdentifier(name, StringDecoderB.decodeAndDecrypt(new byte[0], 237), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 131) + name);
            }
        }
        for (String name : layoutResources) {
            if (this.context.getResources().getIdentifier(name, StringDecryptor.decodeAndDecrypt(new byte[0], 185), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 202) + name);
            }
        }
    }
}
