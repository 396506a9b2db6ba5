package com.dw.ttdezbj.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dw.ttdezbj.vivo.tour.AdsTour;
import com.dw.ttdezbj.vivo.tour.ConsentTour;
import com.dw.ttdezbj.vivo.tour.DialogsTour;
import com.dw.ttdezbj.vivo.tour.FloatMenuTour;
import com.dw.ttdezbj.vivo.tour.GdtTour;
import com.dw.ttdezbj.vivo.tour.HttpDnsTour;
import com.dw.ttdezbj.vivo.tour.MobileadTour;
import com.dw.ttdezbj.vivo.tour.ServicesTour;
import com.dw.ttdezbj.vivo.tour.UnionSdkTour;
import com.dw.ttdezbj.vivo.tour.VivoViewsTour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the program as Android does, under Robolectric: the Application from the manifest, then
 * the launcher, and prints what came up; then opens each Java screen of the app from its start and
 * prints what it shows. Run by name (see README); not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Class<? extends Activity> launcher = launcher(app);
        System.out.println("Launcher: " + launcher.getName());
        try {
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            System.out.println("  came up: " + activity.getWindow().getDecorView());
        } catch (UnsatisfiedLinkError e) {
            System.out.println("  its body is hidden (packer-native, not here): " + e.getMessage());
        }
        System.out.println("Went on past the launcher.");
        HttpDnsTour.run();
        ConsentTour.run();
        FloatMenuTour.run();
        DialogsTour.run();
        AdsTour.run();
        MobileadTour.run();
        VivoViewsTour.run();
        ServicesTour.run();
        UnionSdkTour.run();
        GdtTour.run();
    }

    /** The activity that the manifest names for MAIN/LAUNCHER. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcher(Application app) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ComponentName name = new ComponentName(app, found.get(0).activityInfo.name);
        return (Class<? extends Activity>) Class.forName(name.getClassName());
    }
}
