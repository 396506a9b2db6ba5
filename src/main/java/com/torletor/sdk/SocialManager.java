/*
 * Keeps a process-wide registry of social SDK agents and routes calls to them by an integer type.
 * On the first init, class names are read from XML entries held in ConfigStore, and each named
 * class that is a SocialSdk is instantiated and initialized. An agent joins the list only when its
 * init completion runnable runs. Activity lifecycle calls go to every registered agent, while
 * feature calls find one agent with getAgent and either run at once or are posted through
 * MainHandler. A separate path stores an app id from setWxAppid and hands it to callbacks that
 * registered before it arrived.
 */
package com.torletor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.social.base.SocialSdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.MainHandler;
import app.config.assets.Logger;
import app.config.assets.AssetConfigLoader;
import app.config2.ConfigStore;
import ad.splash.host.SplashSdkManager;
import app.ads.bridge.StringResultCallback;
import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SocialManager {
    /**
     * Class names gathered by loadAgentConfigs; it is static, so every instance shares it, and
     * each load that has a context clears it first.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };
    private static SocialManager instance = null;
    /**
     * Agents in the order their init runnables fired, which can differ from the order their names
     * were listed; every lookup and lifecycle forward walks this list.
     */
    private List<SocialSdk> agents = new ArrayList();
    /**
     * Once true, later init calls return at once; it stays true even if the load that set it
     * failed.
     */
    private boolean inited = false;
    /**
     * Type used by getDefaultAgent: 0 until init runs, then 1 unless the asset XML selects 2, 3 or
     * 4.
     */
    private int defaultType = 0;
    /**
     * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    /**
     * Callbacks waiting for the app id; null until the first registerWxConfigCallback, so a
     * setWxAppid before that only logs.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;

    /**
     * Static accessor that the init runnable in loadAgent uses to reach the agent list of the
     * captured manager.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    /**
     * Gives the current app id to each queued callback and removes that callback after the call. A
     * CopyOnWriteArrayList iterator walks a snapshot, so removing inside the loop neither skips an
     * entry nor throws. The class lock serializes concurrent dispatches.
     */
    private void dispatchWxAppid() {
        synchronized (SocialManager.class) {
            // With no queue, or an empty one, only a debug line is written; the stored value still
            // serves later registrations.
            if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
                for (StringResultCallback callback : wxConfigCallbacks) {
                    callback.onResult(wxAppid);
                    wxConfigCallbacks.remove(callback);
                }
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decodeString(new byte[]{}, 32));
            }
        }
    }

    // Collects the agent class names from the configured XML entries.
    private void loadAgentConfigs(Context context) {
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 145));
        // A null context returns before the static list is cleared, so names from an earlier load
        // stay in place.
        if (context == null) {
            return;
        }

        agentClassNames.clear();

        try {
            // AssetConfigLoader turns this stored string into a list of XML strings, and each one
            // parsed below adds at most one class name.
            String xmlString = ConfigStore.getInstance().getValue(StringDecoder.decodeString(new byte[]{}, 52));
            Logger.warn(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decodeString(new byte[]{}, 64) + xmlString);
            List<String> assets = AssetConfigLoader.loadAssetEntries(context, xmlString);
            Logger.warn(StringDecoder.decodeString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 4) + assets);
            // A null or empty list leaves agentClassNames empty, so init loads no agents and every
            // getAgent call returns null.
            if (assets == null || assets.size() == 0) {
                Logger.warn(StringDecoder.decodeString(new byte[]{}, 235), StringDecoder.decodeString(new byte[]{}, 60));
                return;
            }
            for (String xmlStr : assets) {
                // getBytes uses the platform default charset, so how non-ASCII text in an entry is
                // read depends on that encoding.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xmlStr.getBytes()));
                Element root = doc.getDocumentElement();

                if (root != null) {
                    Logger.warn(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decodeString(new byte[]{}, 192));
                    // Only the first element with this tag counts; an entry without it is skipped
                    // with no log line.
                    NodeList debugNodes = root.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 162));
                    Element debugNode = (Element) debugNodes.item(0);
                    if (debugNode != null) {
                        // getTextContent joins all descendant text, and any surrounding whitespace
                        // becomes part of the class name.
                        agentClassNames.add(debugNode.getTextContent());
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 226) + debugNode.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A read or parse error ends the loop, so entries after the bad one are not read,
            // while names already collected are kept.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other throwable is logged and rethrown to init, which has already set inited, so
            // the load is not attempted again.
            Logger.warn(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 241));
            throw e;
        }
        Logger.warn(StringDecoder2.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 17));
    }


    /**
     * Loads one class by name with this class's own loader and, when it is a SocialSdk, builds it
     * and calls init with the app context.
     */
    private void loadAgent(String className) {
        Logger.warn(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 207) + className);
        if (className == null) {
            return;
        }

        Class baseClass = SocialSdk.class;
        Class loadClass = null;
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            // A name the loader cannot find throws ClassNotFoundException, which the catch below
            // absorbs.
            loadClass = loader.loadClass(className);
            // Classes that are not SocialSdk types are skipped with no log line.
            if (baseClass.isAssignableFrom(loadClass)) {
                final Class finalLoadClass = loadClass;
                // newInstance needs an accessible no-argument constructor; without one the
                // exception is absorbed below.
                final SocialSdk sdk = (SocialSdk) finalLoadClass.newInstance();
                Logger.warn(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 166));
                // The agent is added only from the completion runnable, so an SDK that never runs
                // it stays out of the list, and one that runs it later misses any lifecycle calls
                // forwarded before then.
                sdk.init(SplashSdkManager.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 124) + className);
                        getAgents(SocialManager.this).add(sdk);
                    }
                });
            }
        } catch (Exception e) {
            // Every load, instantiation or init failure is swallowed, so one bad name does not
            // stop the rest of init's loop.
            ;
        }

    }

    /**
     * Created on the first call and reused afterwards; the lookups in this class go through
     * getInstance rather than this.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }

        return instance;
    }

    /**
     * This and the lifecycle forwarders below pass the call to every registered agent in list
     * order; with no agents loaded they do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onConfigurationChanged(activity, newConfig);
        }

    }

    public void activityOnCreate(Activity activity) {
        // init runs first so agents are loaded before onCreate is forwarded; on later activities
        // init returns at once.
        this.init();
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onCreate(activity);
        }

    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onDestroy(activity);
        }

    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onNewIntent(activity, intent);
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onPause(activity);
        }

    }

    public void activityOnRestart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onRestart(activity);
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onResume(activity);
        }

    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onSaveInstanceState(activity, outState);
        }

    }

    public void activityOnStop(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onStop(activity);
        }

    }

    public void activityonStart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialSdk agent = (SocialSdk) iterator.next();
            agent.onStart(activity);
        }

    }

    /**
     * Forwards the request to the agent of the given type; when no agent has that type nothing
     * happens.
     */
    public void askPeopleForSomething(int type, String[] titles, final String content, final String positiveBtn, int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        if (agent != null) {
            agent.askPeopleForSomething(type, titles, content, positiveBtn, new AdResultCallback() {
                @Override
                public void onResult(AdResponse resp) {
                    resp.writeTo(new HashMap<>());
                    throw null;
                }
            });
        }
    }

    /**
     * Linear scan that returns the first agent whose getType equals the argument, or null when
     * none does. Example: with agents of types 2 then 1 and whichAgent 1, the first pass reads
     * type 2 and loops, and the second reads 1 and returns it; whichAgent 5 exhausts the iterator
     * and returns null.
     */
    public SocialSdk getAgent(int whichAgent) {
        Iterator iterator = this.agents.iterator();

        SocialSdk agent;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            agent = (SocialSdk) iterator.next();
        } while (agent.getType() != whichAgent);

        return agent;
    }

    /**
     * Before init this looks for type 0; afterwards it looks for the type init chose, which may
     * match no registered agent.
     */
    public SocialSdk getDefaultAgent() {
        return this.getAgent(this.defaultType);
    }

    /**
     * Copies the agent's login response into a new map; returns null when no agent has the type or
     * the agent has no response.
     */
    public HashMap<String, String> getLoginResult(int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        if (agent != null) {
            AdResponse resp = agent.getLoginResult();
            if (resp != null) {
                HashMap<String, String> result = new HashMap<>();
                resp.writeTo(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Works like getLoginResult, but copies the agent's user info response.
     */
    public HashMap<String, String> getUserInfo(int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        if (agent != null) {
            AdResponse resp = agent.getUserInfo();
            if (resp != null) {
                HashMap<String, String> result = new HashMap<>();
                resp.writeTo(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Runs its body once per instance under the instance lock: class names first, then each agent
     * load, then the default type.
     */
    public void init() {
        synchronized (this) {
            if (this.inited) {
                return;
            }

            this.inited = true;
            // Names are loaded in list order, but completion runnables may add agents to the list
            // in another order.
            this.loadAgentConfigs(SplashSdkManager.getInstance().getContext());
            Iterator iterator = agentClassNames.iterator();

            while (iterator.hasNext()) {
                String agent = (String) iterator.next();
                this.loadAgent(agent);
            }

            // 1 is the value kept when the asset is missing, cannot be parsed or holds none of the
            // four values.
            this.defaultType = 1;

            // The default agent type can be overridden by an XML file in the assets.
            try {
                // Any exception while opening or parsing this asset is swallowed, leaving the
                // default at 1.
                InputStream iStr = SplashSdkManager.getInstance().getContext().getAssets().open(StringDecoder.decodeString(new byte[]{}, 20));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = factory.newDocumentBuilder();
                Document doc = dBuilder.parse(iStr);
                Element root = doc.getDocumentElement();
                if (root != null) {
                    // The text of the first matching element is compared without regard to case
                    // against four fixed values, which map to types 1 to 4 in order.
                    NodeList country = root.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 48));
                    Element countryNode = (Element) country.item(0);
                    if (countryNode != null) {
                        String countryStr = countryNode.getTextContent();
                        if (countryStr.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 84))) {
                            this.defaultType = 1;
                        } else if (countryStr.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 118))) {
                            this.defaultType = 2;
                        } else if (countryStr.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 171))) {
                            this.defaultType = 3;
                        } else if (countryStr.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 100))) {
                            this.defaultType = 4;
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Runs on the main handler. params must be non-null and hold a value under the checked key;
     * the agent type is then parsed with Integer.parseInt from the value under the second key, so
     * a missing or non-numeric value throws NumberFormatException on that thread. The agent's
     * result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decodeString(new byte[]{}, 105)) != null) {
                    String str_whichAgent = params.get(StringDecoder2.decode(new byte[]{}, 192));
                    int whichAgent = Integer.parseInt(str_whichAgent);
                    SocialSdk agent = getInstance().getAgent(whichAgent);
                    if (agent != null) {
                        agent.invite(params, new AdResultCallback() {
                            @Override
                            public void onResult(AdResponse resp) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Makes the same key checks as invite but runs on the caller's thread; returns false when
     * params or the checked value is missing or no agent has the type, otherwise the agent's
     * answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(StringDecoder.decodeString(new byte[]{}, 184)) != null) {
            String str_whichAgent = params.get(StringDecoder2.decode(new byte[]{}, 65));
            int whichAgent = Integer.parseInt(str_whichAgent);
            SocialSdk agent = getInstance().getAgent(whichAgent);
            if (agent != null) {
                return agent.inviteEnable();
            }
        }

        return false;
    }

    /**
     * This and the next two methods return false when no agent has the type, so a caller cannot
     * tell a missing agent from a negative answer.
     */
    public boolean isInited(int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        return agent != null ? agent.isInited() : false;
    }

    public boolean isLogined(int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        return agent != null ? agent.isLogined() : false;
    }

    public boolean isSupportSocialAgent(int whichAgent) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        return agent != null ? agent.isSupport() : false;
    }

    /**
     * Does nothing when no agent has the type.
     */
    public void launchMiniProgram(int whichAgent, String userName, String path) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }

    }

    /**
     * Only type 3 is handled; any other type returns with no effect.
     */
    public void launchPage(int whichAgent, String type, String param) {
        // Opens the page in the installed app, or falls back to the second URI.
        if (whichAgent == 3) {
            try {
                // getPackageInfo throws when the package is not installed, which sends control to
                // the catch block; an exception from startActivity inside the try also leads to
                // the fallback.
                SplashSdkManager.getInstance().getContext().getPackageManager()
                        .getPackageInfo(StringDecoder.decodeString(new byte[]{}, 209), 0);
                Intent clickIntent = new Intent(StringDecoder.decodeString(new byte[]{}, 184),
                        Uri.parse(StringDecoder2.decode(new byte[]{}, 117) + type));
                SplashSdkManager.getInstance().getContext().startActivity(clickIntent);
            } catch(Exception e) {
                // The fallback URI is built from param rather than type.
                Intent clickIntent = new Intent(StringDecoder2.decode(new byte[]{}, 192),
                        Uri.parse(StringDecoder2.decode(new byte[]{}, 153)+ param));
                SplashSdkManager.getInstance().getContext().startActivity(clickIntent);
            }
        }
    }

    /**
     * Posts a LoginTask so the login starts on the main handler's thread; this overload gives the
     * caller no result.
     */
    public void login(int whichAgent) {
        MainHandler.post(new LoginTask(this, whichAgent));
    }

    /**
     * Same as above, passing a login type through LoginWithTypeTask.
     */
    public void login(int whichAgent, int type) {
        MainHandler.post(new LoginWithTypeTask(this, whichAgent, type));
    }

    /**
     * Unlike the other overloads, the caller's callback gets the agent's result, and it gets null
     * when no agent has the type, so it has to accept a null response.
     */
    public void login(final int whichAgent, final AdResultCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialSdk agent = getInstance().getAgent(whichAgent);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Posted to the main handler; a missing agent is ignored.
     */
    public void logout(final int whichAgent) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialSdk agent = getInstance().getAgent(whichAgent);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Posted to the main handler; a missing agent is ignored.
     */
    public void openApplication(final int whichAgent) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialSdk agent = getInstance().getAgent(whichAgent);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always uses the agent of type 1, whatever the default type is; when it is missing the
     * callback receives null.
     */
    public void openWxCustomer(final String corpId, final String url, final AdResultCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialSdk agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, callback);
                } else {
                    callback.onResult(null);
                }

            }
        });
    }

    /**
     * Creates the queue on first use, even when the callback is null. If an app id is already set,
     * the callback runs at once on the caller's thread and is not queued; otherwise it waits for
     * setWxAppid.
     */
    public void registerWxConfigCallback(StringResultCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList();
        }

        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }

    }

    /**
     * Runs on the caller's thread, unlike the posted methods; a missing agent is ignored.
     */
    public void setUserInfo(int whichAgent, HashMap<String, String> hashmapValue) {
        SocialSdk agent = getInstance().getAgent(whichAgent);
        if (agent != null) {
            agent.setUserInfo(hashmapValue);
        }

    }

    /**
     * The value is stored before dispatching, so any later registration with a non-empty id is
     * answered at once; a null or empty id is still passed to callbacks already waiting.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        this.dispatchWxAppid();
    }

    /**
     * Posted to the main handler; params are checked as in invite, the agent type is parsed from
     * the value under the second key, and when no agent has that type nothing is shared.
     */
    public void share(final HashMap<String, String> params) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder2.decode(new byte[]{}, 22)) != null) {
                    String str_whichAgent = params.get(StringDecoder2.decode(new byte[]{}, 176));
                    int whichAgent = Integer.parseInt(str_whichAgent);
                    SocialSdk agent = getInstance().getAgent(whichAgent);
                    if (agent != null) {
                        agent.share(params, new AdResultCallback() {
                            @Override
                            public void onResult(AdResponse resp) {
                                if (resp != null) {
                                    resp.getCode();
                                    throw null;
                                }

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Passes the caller's callback to the agent, or calls it with null when no agent has the type.
     */
    public void updateUserInfo(int whichAgent, final AdResultCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialSdk agent = getInstance().getAgent(whichAgent);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Posts an UpdateUserInfoTask; the type argument becomes its mode, which picks the agent
     * overload it calls.
     */
    public void updateUserInfo(int whichAgent, int type) {
        MainHandler.post(new UpdateUserInfoTask(this, whichAgent, type));
    }
}
