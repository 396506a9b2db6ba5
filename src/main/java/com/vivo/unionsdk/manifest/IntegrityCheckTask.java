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

class IntegrityCheckTask extends SafetyTask {
    private Context context;
    private ArrayList<String> problems;

    public IntegrityCheckTask(Context applicationContext) {
        this.problems = new ArrayList<>();
        this.context = applicationContext.getApplicationContext();
    }

    private void reportProblems() {
        StringBuilder problemsBuilder = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            problemsBuilder.append(it.next() + StringDecryptor.decodeAndDecrypt(new byte[0], 168));
        }
        if (TextUtils.isEmpty(problemsBuilder.toString())) {
            problemsBuilder.append(StringDecoderB.decodeAndDecrypt(new byte[0], 115));
        }
        String errorMessage = StringDecoderB.decodeAndDecrypt(new byte[0], 239) + problemsBuilder.toString() + StringDecryptor.decodeAndDecrypt(new byte[0], 204);
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[0], 75), errorMessage);
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoderB.decodeAndDecrypt(new byte[0], 32) + problemsBuilder.toString() + StringDecoderB.decodeAndDecrypt(new byte[0], 92));
        }
    }

    private void checkMetaData(AppConfig appConfig, AppManifest appManifest) {
        ArrayList<MetaDataEntry> metaDataList = appConfig.getMetaDataEntries();
        BaseBundle metaData = appManifest.getMetaData();
        if (!metaDataList.isEmpty()) {
            if (metaData == null) {
                for (MetaDataEntry metaDataEntry : metaDataList) {
                    this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 95) + metaDataEntry.getName());
                }
                return;
            }
            for (MetaDataEntry metaDataEntry2 : metaDataList) {
                String name = metaDataEntry2.getName();
                String value = metaDataEntry2.getValue();
                String stringValue = metaData.getString(name);
                if (TextUtils.isEmpty(stringValue)) {
                    this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 17) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(stringValue)) {
                    this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 126) + name);
                }
            }
        }
    }

    private void checkRequiredItems(AppConfig appConfig, AppManifest appManifest) {
        Map<String, BaseComponent> services = appManifest.getServices();
        for (BaseComponent baseComponent : appConfig.getRequiredComponents()) {
            if (services.get(baseComponent.getName()) == null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 127) + baseComponent.getName());
            }
        }
    }

    private void checkForbiddenItems(AppConfig appConfig, AppManifest appManifest) {
        Map<String, ActivityEntry> activityAliases = appManifest.getActivityAliases();
        for (ActivityEntry activityEntry : appConfig.getForbiddenActivityAliases()) {
            if (activityAliases.get(activityEntry.getName()) != null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 183) + activityEntry.getName());
            }
        }
    }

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
            try {
                inputStream = this.context.getAssets().open(StringDecoderB.decodeAndDecrypt(new byte[0], 156));
            } catch (IOException e) {
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 185), StringDecryptor.decodeAndDecrypt(new byte[0], 246), e);
            }
            if (inputStream == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 65));
                return;
            }
            byte[] bArr = null;
            try {
                bArr = readStream(inputStream);
            } catch (IOException e2) {
                LOG.e(StringDecoderB.decodeAndDecrypt(new byte[0], 239), StringDecoderB.decodeAndDecrypt(new byte[0], 197), e2);
            }
            if (bArr == null) {
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 217), StringDecoderB.decodeAndDecrypt(new byte[0], 49));
                return;
            }
            AppConfig appConfig = IntentFilterParser.parse(this.context, new ByteArrayInputStream(bArr));
            if (appConfig == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 87));
                return;
            }
            AppManifest appManifest = PackageInfoReader.loadManifest(this.context);
            if (appManifest == null) {
                this.problems.add(StringDecoderB.decodeAndDecrypt(new byte[0], 83));
                return;
            }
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

    private void checkComponents(AppConfig appConfig, AppManifest appManifest) {
        ArrayList<ActivityEntry> activities = appConfig.getActivities();
        ArrayList<ActivityEntry> forbiddenActivities = appConfig.getForbiddenActivities();
        Map<String, ActivityEntry> activities2 = appManifest.getActivities();
        for (ActivityEntry activityEntry : activities) {
            String name = activityEntry.getName();
            ActivityEntry activityEntry2 = activities2.get(name);
            if (activityEntry2 == null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 53) + name);
            } else if (activityEntry.getTheme() != activityEntry2.getTheme()) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 68) + name);
            } else {
                compareIntentFilters(activityEntry.getFilters(), activityEntry2.getFilters(), name);
            }
        }
        for (ActivityEntry activityEntry3 : forbiddenActivities) {
            String name2 = activityEntry3.getName();
            if (activities2.get(name2) != null) {
                this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 211) + name2);
            }
        }
    }

    private void checkOutwardConfig() {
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
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        sb.append(readLine);
                    } else {
                        // Walks three nested JSON levels; the innermost value must be set and differ from the default
                        String string = JsonParser.getString(new JSONObject(sb.toString()), StringDecryptor.decodeAndDecrypt(new byte[0], 109));
                        if (!TextUtils.isEmpty(string)) {
                            String string2 = JsonParser.getString(new JSONObject(string), StringDecoderB.decodeAndDecrypt(new byte[0], 49));
                            if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(JsonParser.getString(new JSONObject(string2), StringDecryptor.decodeAndDecrypt(new byte[0], 231))) && !JsonParser.getString(new JSONObject(string2), StringDecryptor.decodeAndDecrypt(new byte[0], 231)).equals(StringDecoderB.decodeAndDecrypt(new byte[0], 196))) {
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
                LOG.e(StringDecoderB.decodeAndDecrypt(new byte[0], 41), StringDecoderB.decodeAndDecrypt(new byte[0], 126), e2);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused5) {
                    }
                }
            }
        } catch (Throwable th) {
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
    private void compareIntentFilters(ArrayList<IntentFilter> arrayList, ArrayList<IntentFilter> arrayList2, String str) {
        int size = arrayList.size();
        int size2 = arrayList2.size();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        if (size == 0) {
            arrayList3.addAll(arrayList2);
        } else if (size2 == 0) {
            arrayList4.addAll(arrayList);
        } else {
            arrayList4.addAll(arrayList);
            arrayList3.addAll(arrayList2);
            for (int i = 0; i < size; i++) {
                boolean z = false;
                IntentFilter intentFilter = arrayList.get(i);
                for (int i2 = 0; i2 < size2; i2++) {
                    IntentFilter intentFilter2 = arrayList2.get(i2);
                    if (filtersMatch(intentFilter, intentFilter2)) {
                        z = true;
                    }
                    if (z) {
                        arrayList3.remove(intentFilter2);
                    }
                }
                if (z) {
                    arrayList4.remove(intentFilter);
                }
            }
        }
        if (arrayList3.size() > 0 || arrayList4.size() > 0) {
            this.problems.add(StringDecryptor.decodeAndDecrypt(new byte[0], 41) + str);
        }
    }

    private boolean filtersMatch(IntentFilter intentFilter, IntentFilter intentFilter2) {
        if (!matchFilterPart(intentFilter, intentFilter2, 0)) {
            return false;
        }
        if (!matchFilterPart(intentFilter, intentFilter2, 1)) {
            return false;
        }
        if (!matchFilterPart(intentFilter, intentFilter2, 2)) {
            return false;
        }
        if (!matchFilterPart(intentFilter, intentFilter2, 3)) {
            return false;
        }
        return matchFilterPart(intentFilter, intentFilter2, 4);
    }

    // filterPart: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean matchFilterPart(IntentFilter intentFilter, IntentFilter intentFilter2, int filterPart) {
        int actions1 = 0;
        int actions2 = 0;
        if (filterPart == 0) {
            actions1 = intentFilter.countActions();
            actions2 = intentFilter2.countActions();
        } else if (filterPart == 1) {
            actions1 = intentFilter.countCategories();
            actions2 = intentFilter2.countCategories();
        } else if (filterPart == 2) {
            actions1 = intentFilter.countDataSchemes();
            actions2 = intentFilter2.countDataSchemes();
        } else if (filterPart == 3) {
            actions1 = intentFilter.countDataAuthorities();
            actions2 = intentFilter2.countDataAuthorities();
        } else if (filterPart == 4) {
            actions1 = intentFilter.countDataPaths();
            actions2 = intentFilter2.countDataPaths();
        }
        if (actions1 != actions2) {
            return false;
        }
        for (int actionIndex1 = 0; actionIndex1 < actions1; actionIndex1++) {
            boolean equals = false;
            for (int actionIndex2 = 0; actionIndex2 < actions2; actionIndex2++) {
                String str1 = null;
                String str2 = null;
                if (filterPart == 0) {
                    str1 = intentFilter.getAction(actionIndex1);
                    str2 = intentFilter2.getAction(actionIndex2);
                } else if (filterPart == 1) {
                    str1 = intentFilter.getCategory(actionIndex1);
                    str2 = intentFilter2.getCategory(actionIndex2);
                } else if (filterPart == 2) {
                    str1 = intentFilter.getDataScheme(actionIndex1);
                    str2 = intentFilter2.getDataScheme(actionIndex2);
                } else if (filterPart == 3) {
                    str1 = intentFilter.getDataAuthority(actionIndex1).getHost();
                    str2 = intentFilter2.getDataAuthority(actionIndex2).getHost();
                } else if (filterPart == 4) {
                    str1 = intentFilter.getDataPath(actionIndex1).getPath();
                    str2 = intentFilter2.getDataPath(actionIndex2).getPath();
                }
                if (str1.equals(str2)) {
                    equals = true;
                }
            }
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    private void checkResources(AppConfig appConfig) {
        ArrayList<String> stringResources = appConfig.getStringResources();
        ArrayList<String> drawableResources = appConfig.getDrawableResources();
        ArrayList<String> layoutResources = appConfig.getLayoutResources();
        for (String name : stringResources) {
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
