/*
 * Builds an AppManifest for the running app by parsing its installed APK through reflection.
 * loadManifest finds the app's source directory, creates a parser object by class name and calls
 * its parse method on that file. It then reads fields of the parsed result in order: two
 * activity-style lists, a service list, a list of names and a metadata bundle. The add helpers
 * copy these into the manifest and skip any list that is null. Any reflective failure is logged
 * and gives a null result, so callers must handle null.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageInfoReader {
	public static AppManifest loadManifest(Context context) {
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			applicationInfo = null;
		}
		// A missing package gives null before any reflection is tried.
		if (applicationInfo == null) {
			return null;
		}

		// Parses the installed APK reflectively and copies its components into the manifest
		try {
			final AppManifest manifest = new AppManifest();
			// The class, method and field names are all resolved from encoded strings at run time,
			// so a platform that lacks any of them ends in the catch block below.
			final Object package_parser = newInstanceOf(
					StringDecoderB.decode(new byte[]{}, 150), null, null);
			final Method parse_method = findMethod(package_parser,
					StringDecryptor.decodeAndDecrypt(new byte[]{}, 25), File.class, int.class);
			final DisplayMetrics default_dm = new DisplayMetrics();
			default_dm.setToDefaults();
			// Invoked with the APK at sourceDir and an int argument of 0.
			final Object package_object = parse_method.invoke(package_parser,
					new File(applicationInfo.sourceDir), 0);
			// The first list is added as activities and the second as receivers; both go through
			// the same per-item reading in addActivities.
			addActivities(manifest, findField(package_object,
					StringDecryptor.decodeAndDecrypt(new byte[]{}, 120)).get(package_object), false);
			addActivities(manifest, findField(package_object,
					StringDecoderB.decode(new byte[]{}, 235)).get(package_object), true);
			addServices(manifest,
					findField(package_object, StringDecoderB.decode(new byte[]{}, 180)).get(package_object));
			// The cast is unchecked: a list of another element type fails only when an element is
			// later read as a String.
			addNamedEntries(manifest,
					(ArrayList<String>) findField(package_object,
							StringDecryptor.decodeAndDecrypt(new byte[]{}, 155)).get(package_object));
			addMetaData(manifest,
					(Bundle) findField(package_object,
							StringDecoderB.decode(new byte[]{}, 27)).get(package_object));
			return manifest;
		} catch (Exception e) {
			// Catches every exception, including ClassCastException from the casts above and
			// InvocationTargetException from the parse call, so loadManifest never throws them.
			LOG.e(StringDecoderB.decode(new byte[]{}, 251),
					StringDecoderB.decode(new byte[]{}, 86), e);
			return null;
		}
	}

	/**
	 * Uses getField, so it finds only public fields, inherited ones included, and throws
	 * NoSuchFieldException for any other name.
	 */
	private static Field findDeclaredField(final Object object,
                                           final String fieldName) throws NoSuchFieldException {
		final Class<?> clazz = object.getClass();
		Field field = clazz.getField(fieldName);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Each item must have an ActivityInfo field and an intent list field. The entry takes the
	 * info's name and theme plus every non-null filter, and isReceiver picks the manifest list it
	 * joins.
	 */
	private static void addActivities(AppManifest parent, Object itemList, final Boolean isReceiver)
			throws IllegalAccessException, NoSuchFieldException {
		ArrayList<?> activities = (ArrayList<?>) itemList;
		if (activities == null) {
			return;
		}
		for (Object info : activities) {
			ActivityInfo actInfo = (ActivityInfo) findField(info,
					StringDecryptor.decodeAndDecrypt(new byte[]{}, 99)).get(info);
			ActivityEntry entry = new ActivityEntry(actInfo.name);
			entry.setTheme(actInfo.theme);
			// The intent list is looked up as a public field, possibly inherited, while the info
			// field is read from the item's own declared fields.
			ArrayList<?> intents = (ArrayList<?>) findDeclaredField(info,
					StringDecoderB.decode(new byte[]{}, 156)).get(info);
			if (intents != null) {
				for (IntentFilter intentFilter : (ArrayList<IntentFilter>) intents) {
					entry.addFilter(intentFilter);
				}
			}
			if (isReceiver) {
				parent.addReceiver(entry);
			} else {
				parent.addActivity(entry);
			}
		}
	}

	/**
	 * Services keep only the class name from their ServiceInfo; no theme or filters are read.
	 */
	private static void addServices(AppManifest parent, Object itemList)
			throws IllegalAccessException, NoSuchFieldException {
		ArrayList<?> services = (ArrayList<?>) itemList;
		if (services == null) {
			return;
		}
		for (Object service : services) {
			ServiceInfo svcInfo = (ServiceInfo) findField(service,
					StringDecoderB.decode(new byte[]{}, 197)).get(service);
			BaseComponent base = new BaseComponent(svcInfo.name);
			parent.addService(base);
		}
	}

	/**
	 * Each name becomes a bare BaseComponent; duplicate names are added as they come.
	 */
	private static void addNamedEntries(AppManifest parent, ArrayList<String> namedEntries) {
		if (namedEntries == null) {
			return;
		}
		for (String name : namedEntries) {
			parent.addNamedEntry(new BaseComponent(name));
		}
	}

	/**
	 * A null bundle leaves the manifest's metadata untouched.
	 */
	private static void addMetaData(AppManifest parent, Bundle metaData) {
		if (metaData == null) {
			return;
		}
		parent.setMetaData(metaData);
	}

	/**
	 * A null parameterTypes selects the no-arg declared constructor, and a null initArgs calls it
	 * with no arguments; loadManifest passes null for both.
	 */
	private static Object newInstanceOf(final String className,
                                        final Class<?>[] parameterTypes, final Object[] initArgs)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		final Class<?> clazz = Class.forName(className);
		final Constructor<?> constructor;
		if (parameterTypes == null) {
			constructor = clazz.getDeclaredConstructor();
		} else {
			constructor = clazz.getDeclaredConstructor(parameterTypes);
		}

		final Object instance;
		if (initArgs == null) {
			instance = constructor.newInstance();
		} else {
			instance = constructor.newInstance(initArgs);
		}
		return instance;
	}

	/**
	 * Searches only the object's exact class, not its superclasses, and makes the method
	 * accessible so that non-public methods can be invoked.
	 */
	private static Method findMethod(final Object object,
                                     final String methodName,
                                     final Class<?>... parameterTypes) throws NoSuchMethodException {
		final Class<?> clazz = object.getClass();
		final Method method = clazz.getDeclaredMethod(methodName,
				parameterTypes);
		method.setAccessible(true);
		return method;
	}

	/**
	 * Searches the declared fields of the object's own class, so inherited fields are not found;
	 * setAccessible lets private fields be read.
	 */
	private static Field findField(final Object object, final String fieldName)
			throws NoSuchFieldException {
		Field field = null;
		final Class<?> clazz = object.getClass();
		field = clazz.getDeclaredField(fieldName);
		if (field == null) {
			field = clazz.getField(fieldName);
		}
		field.setAccessible(true);
		return field;
	}
}
