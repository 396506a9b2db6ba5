/*
 * Builds an AppConfig from a manifest-style XML stream by walking it with an XmlPullParser, one
 * start tag at a time, and branching on the tag name. Each recognized tag either registers a
 * component or a string entry in the AppConfig, or replaces one of two pieces of running state:
 * the latest component and the latest IntentFilter. Child tags of a filter depend on that state,
 * so they must come after their filter tag in document order. A filter reaches a component only
 * when the latest component is an ActivityEntry. Name and scheme placeholders are replaced with
 * the host app's package name.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds only the static parse method, which keeps all its parsing state in local variables.
 */
public class IntentFilterParser {

    public IntentFilterParser() {
    }

    /**
     * Reads the component declarations from the given XML stream into an {@link AppConfig}.
     * Parsing stops at the first error; whatever was read up to then is returned.
     * The stream is always closed.
     */
    public static AppConfig parse(Context context, InputStream input) {

        if (input == null) {
            return null;
        }

        AppConfig appConfig = new AppConfig();

        try {
            // The most recent component tag; later filter tags attach to it, so it deliberately
            // persists across iterations rather than being reset at end tags.
            BaseComponent component = null;

            // The most recent filter tag's IntentFilter; action, category and data tags add to it,
            // and using one before any filter tag throws, which ends parsing early.
            IntentFilter intentFilter = null;

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(input, StringDecoderB.decode(new byte[] {}, 66));

            int eventType = parser.getEventType();
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // getName is null for non-tag events, but it is only compared inside the START_TAG
                // branch.
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 121).equals(name)) {
                        name = parser.getAttributeValue(null,
                                StringDecryptor.decodeAndDecrypt(new byte[] {}, 157));
                        // The placeholder substring is replaced everywhere in the name, so a name
                        // without it passes through unchanged.
                        if (!TextUtils.isEmpty(name)) {
                            String replace = StringDecoderB.decode(new byte[] {}, 88);
                            name = name.replace(replace, context.getPackageName());
                        }
                        ActivityEntry activity = new ActivityEntry(name);
                        // Only when stringToBoolean returns false for this flag attribute does the
                        // entry go to the default list, and no icon lookup is done.
                        if (!Helpers.stringToBoolean(
                                parser.getAttributeValue(null,
                                        StringDecoderB.decode(new byte[] {}, 205)),
                                true)) {
                            appConfig.addDefaultActivity(activity);
                        } else {
                            appConfig.addActivity(activity);

                            int drawableId = 0;
                            String drawableRes =
                                    parser.getAttributeValue(
                                            null,
                                            StringDecryptor.decodeAndDecrypt(
                                                    new byte[] {}, 181));
                            if (!TextUtils.isEmpty(drawableRes)) {
                                // If the separator is absent, lastIndexOf gives -1, so the
                                // substring starts at 0 and the whole value is used; if the value
                                // ends with the separator, iconName is empty and the id stays 0.
                                String iconName =
                                        drawableRes.substring(
                                                drawableRes.lastIndexOf(StringDecoderB.decode(new byte[] {}, 84)) + 1,
                                                drawableRes.length()
                                        );
                                if (!TextUtils.isEmpty(iconName)) {
                                    Resources resources = context.getResources();
                                    String deType = StringDecoderB.decode(new byte[] {}, 11);
                                    String packageName = StringDecryptor.decodeAndDecrypt(new byte[] {}, 42);
                                    // getIdentifier returns 0 when no resource matches, so an
                                    // unknown name yields the same result as no attribute.
                                    int id = resources.getIdentifier(iconName, deType, packageName);
                                    drawableId = id;
                                }
                            }
                            // The resolved id, or 0, is passed to setTheme even though it was
                            // looked up under the decoded resource type.
                            activity.setTheme(drawableId);
                        }
                        // Set even on the default path so following filter tags still attach to
                        // this entry.
                        component = activity;
                    } else if (StringDecoderB.decode(new byte[] {}, 229).equals(name)) {
                        name =
                                parser.getAttributeValue(
                                        null,
                                        StringDecryptor.decodeAndDecrypt(new byte[] {}, 118));
                        ActivityEntry fdata = new ActivityEntry(name);
                        // Registered only when the flag reads false, yet it still becomes the
                        // current component, so its filters are built either way.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 71)), true)) {
                            appConfig.addReceiver(fdata);
                        }
                        component = fdata;
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 38).equals(name)) {
                        name = parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 102));
                        // A plain BaseComponent, so filter tags after it create filters that the
                        // instanceof check below never attaches.
                        component = new BaseComponent(name);
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 33)), true)) {
                            appConfig.addComponent(component);
                        }
                    } else if (StringDecoderB.decode(new byte[] {}, 198).equals(name)) {
                        intentFilter = new IntentFilter();
                        // When the current component is not an ActivityEntry, or no component tag
                        // came first, the filter is still filled by its child tags but reaches no
                        // AppConfig entry.
                        if (component instanceof ActivityEntry) {
                            ((ActivityEntry) component).addFilter(intentFilter);
                        }
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 36).equals(name)) {
                        intentFilter.addAction(parser.getAttributeValue(
                                null,
                                StringDecryptor.decodeAndDecrypt(new byte[] {}, 188)));
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 104).equals(name)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 76)));
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 245).equals(name)) {
                        name = parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 64));
                        if (!TextUtils.isEmpty(name)) {
                            String placeholder = StringDecryptor.decodeAndDecrypt(new byte[] {}, 80);
                            // The scheme is added only when present, after the same package-name
                            // substitution used for component names.
                            intentFilter.addDataScheme(name.replace(placeholder, context.getPackageName()));
                        }
                        String authority = parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 4));
                        if (!TextUtils.isEmpty(authority)) {
                            // A null port means the authority matches any port.
                            intentFilter.addDataAuthority(authority, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 147));
                        if (!TextUtils.isEmpty(path)) {
                            // PATTERN_LITERAL makes the path match only exactly, not as a prefix
                            // or glob.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 171).equals(name)) {
                        BaseComponent component2 = new BaseComponent(parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 183)));
                        // Added unconditionally, unlike the flag-gated branches above.
                        appConfig.addProvider(component2);
                        component = component2;
                    } else if (StringDecoderB.decode(new byte[] {}, 242).equals(name)) {
                        name =
                                parser.getAttributeValue(
                                        null, StringDecoderB.decode(new byte[] {}, 236));
                        String value =
                                parser.getAttributeValue(
                                        null,
                                        StringDecryptor.decodeAndDecrypt(new byte[] {}, 25));
                        // For one specific name the attribute value is discarded and a fixed
                        // decoded value is stored instead.
                        if (StringDecoderB.decode(new byte[] {}, 156).equals(name)) {
                            value = StringDecoderB.decode(new byte[] {}, 7);
                        }
                        component = new MetaDataEntry(name, value);
                        appConfig.addMetaData((MetaDataEntry) component);
                    } else if (StringDecoderB.decode(new byte[] {}, 218).equals(name)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 104)), true)) {
                            // This branch and the two that follow add a single string entry only
                            // when their flag attribute reads false; these tags do not change the
                            // current component.
                            appConfig.addName(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 39)));
                        }
                    } else if (StringDecoderB.decode(new byte[] {}, 81).equals(name)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoderB.decode(new byte[] {}, 227)), true)) {
                            appConfig.addLabel(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 35)));
                        }
                    } else if (StringDecryptor.decodeAndDecrypt(new byte[] {}, 111).equals(name) && !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 165)), true)) {
                        // The flag check is part of the else-if condition, so a tag whose flag
                        // reads true matches nothing and is skipped.
                        appConfig.addPackageName(parser.getAttributeValue(null, StringDecryptor.decodeAndDecrypt(new byte[] {}, 160)));
                    }
                }
                // next() may throw on malformed XML or a read failure; either lands in the catch
                // below and leaves the loop.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Failures are only logged at debug level, and control falls through to return the
            // partially filled config.
            LOG.d(StringDecoderB.decode(new byte[] {}, 34), StringDecryptor.decodeAndDecrypt(new byte[] {}, 216), e);
        } finally {
            try {
                // Runs on both normal and failed parses; a failure while closing is swallowed so
                // that it cannot replace the result.
                input.close();
            } catch (IOException e) {
            }
        }
        // Never null once the stream was non-null, even if nothing was parsed.
        return appConfig;
    }
}
