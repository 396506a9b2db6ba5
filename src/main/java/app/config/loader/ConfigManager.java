package app.config.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ad.splash.host.SplashSdkManager;
import app.config.assets.AppUtils;
import app.config.assets.ChannelInfo;
import app.config.assets.ConfigReader;

/**
 * The game's settings as the screens and ads ask for them: its config values (ConfigReader), its
 * channel, and its game activity's orientation and window.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private static final String[] NO_KEYWORDS = new String[0];

    private boolean updateChecked;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return SplashSdkManager.getInstance().getContext();
    }

    /** A value of the game's config, or "" when the config or the key is missing. */
    public String getValue(String key) {
        Context context = context();
        if (context == null || key == null) {
            return "";
        }
        String value;
        try {
            value = ConfigReader.getInstance(context).keyValues.get(key);
        } catch (RuntimeException e) {
            // no readable config ships with the app
            value = null;
        }
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    /** A value of the game's config, "" when it is missing. */
    public static String getConfigValue(Context context, String key) {
        return getInstance().getValue(key);
    }

    /** The same as getGameActivityName(), under the name that some callers use. */
    public String getMainActivityName() {
        return getGameActivityName();
    }

    /** The game's own activity: the one that the launcher intent starts. */
    public String getGameActivityName() {
        Context context = context();
        if (context == null) {
            return "";
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    /** The orientation that the game's activity declares, else the one the screen has now. */
    public int getOrientation() {
        Context context = context();
        if (context == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            try {
                int declared = context.getPackageManager().getActivityInfo(launch.getComponent(), 0).screenOrientation;
                if (declared != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    return declared;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /** The orientation as the dialogs' layouts tell it apart (0 landscape, 1 portrait). */
    public int getIconType() {
        return getOrientation();
    }

    /** The channel that the app was published on, "" when none is set. */
    public String getChannel() {
        Context context = context();
        return context == null ? "" : ChannelInfo.getChannelId(context);
    }

    /**
     * The age-rating tip that the consent screen shows (1, 2, 3), 0 for none. The game's config
     * sets none here.
     */
    public int resolveIconType() {
        return 0;
    }

    /** The company keywords that pick the consent screen's lines; none when the config sets none. */
    public String[] getKeywords() {
        return NO_KEYWORDS;
    }

    /** The text behind the age-rating tip; "" when there is no tip. */
    public String resolveContactText(Context context, int flag) {
        return "";
    }

    public boolean isShowMenu() {
        return false;
    }

    public boolean isDarkMode() {
        Context context = context();
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void setUpdateChecked(boolean checked) {
        updateChecked = checked;
    }

    public void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A plain full-screen view that stands where the splash would be. */
    public View createDefaultView(Activity activity, boolean darkMode) {
        View view = new View(activity);
        view.setBackgroundColor(darkMode ? Color.BLACK : Color.WHITE);
        return view;
    }

    /** The game's window: no title, full screen. */
    public void applyWindowFlags(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void prepareActivity(Activity activity) {
        applyWindowFlags(activity);
    }

    public void hideSystemUi(Activity activity) {
        AppUtils.setImmersiveMode(activity);
    }
}
