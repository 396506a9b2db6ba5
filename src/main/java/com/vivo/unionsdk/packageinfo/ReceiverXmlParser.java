/*
 * Builds a ManifestInfo by streaming through component declarations in XML with an Android pull
 * parser, matching each start tag against encoded name constants. Each matched tag yields a
 * component, attribute or plain string that is added to the result through addItem, addEntry or
 * addComponent, often only after checking a flag attribute with Helpers.stringToBoolean. Two local
 * variables carry state across tags: the element opened most recently, and the intent filter that
 * later action, category and data tags fill in. Nested tags therefore depend on document order and
 * attach to whatever element and filter came before them.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.xmlpull.v1.XmlPullParser;

public class ReceiverXmlParser {
    /**
     * Reads component declarations from the given XML stream and closes it.
     * Returns null for a null stream; parse errors are logged and the entries read so far are returned.
     */
    public static ManifestInfo parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The second argument names the input encoding the parser uses to read the stream.
            parser.setInput(inputStream, StringDecoder.decodeString(new byte[0], 167));
            int eventType = parser.getEventType();
            // Tracks the most recently opened element so that a following filter tag can be
            // attached to it. Only ComponentInfo instances accept filters.
            ComponentBase currentComponent = null;
            // Not reset when a new component starts, so action, category and data tags always go
            // to the filter opened last, even if it belongs to an earlier element.
            IntentFilter intentFilter = null;
            // In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG, so the loop runs to the end
            // of input and reacts only to opening tags.
            while (eventType != 1) {
                String tagName = parser.getName();
                if (eventType == 2) {
                    if (StringDecoder2.decode(new byte[0], 136).equals(tagName)) {
                        String componentName = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 166));
                        if (!TextUtils.isEmpty(componentName)) {
                            // Replaces a placeholder token in the name with the host app's package
                            // name, so one declaration can be reused across packages.
                            componentName = componentName.replace(StringDecoder.decodeString(new byte[0], 147), context.getPackageName());
                        }
                        ComponentInfo componentInfo = new ComponentInfo(componentName);
                        currentComponent = componentInfo;
                        // The flag attribute decides the branch. When the check is false the
                        // component is added through addItem and no resource lookup happens.
                        // Otherwise it goes through addEntry and also gets a resource id.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 144)), true)) {
                            manifestInfo.addItem(componentInfo);
                        } else {
                            manifestInfo.addEntry(componentInfo);
                            String resourceValue = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 36));
                            String resourceName;
                            int resourceId;
                            // Resolve the resource id from the name after the last separator
                            if (!TextUtils.isEmpty(resourceValue)
                                    && !TextUtils.isEmpty(resourceName = resourceValue.substring(resourceValue.lastIndexOf(StringDecoder2.decode(new byte[0], 145)) + 1, resourceValue.length()))) {
                                // getIdentifier returns 0 when no resource matches, which is the
                                // same value used below when the attribute is missing.
                                resourceId = context.getResources().getIdentifier(resourceName, StringDecoder2.decode(new byte[0], 163), StringDecoder2.decode(new byte[0], 44));
                            } else {
                                resourceId = 0;
                            }
                            componentInfo.setResourceId(resourceId);
                        }
                    } else if (StringDecoder.decodeString(new byte[0], 4).equals(tagName)) {
                        String attributeValue = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 101));
                        ComponentInfo componentInfo = new ComponentInfo(attributeValue);
                        currentComponent = componentInfo;
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 182)), true)) {
                            // This component is added only when the flag check is false, but it
                            // still becomes the current element, so a following filter attaches to
                            // it either way.
                            manifestInfo.addComponent(componentInfo);
                        }
                    } else if (StringDecoder2.decode(new byte[0], 127).equals(tagName)) {
                        String attributeValue = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 210));
                        ComponentBase component = new ComponentBase(attributeValue);
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 71)), true)) {
                            manifestInfo.addEntry(component);
                        }
                        currentComponent = component;
                    } else if (StringDecoder2.decode(new byte[0], 226).equals(tagName)) {
                        IntentFilter newFilter = new IntentFilter();
                        // A filter under a non-ComponentInfo element is still kept as the target
                        // for later action and data tags, but it is not stored in the result.
                        if (currentComponent instanceof ComponentInfo) {
                            ((ComponentInfo) currentComponent).addIntentFilter(newFilter);
                        }
                        intentFilter = newFilter;
                    } else if (StringDecoder2.decode(new byte[0], 111).equals(tagName)) {
                        intentFilter.addAction(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 210)));
                    } else if (StringDecoder2.decode(new byte[0], 64).equals(tagName)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 93)));
                    } else if (StringDecoder2.decode(new byte[0], 36).equals(tagName)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 231));
                        if (!TextUtils.isEmpty(scheme)) {
                            // The scheme gets the same package-name substitution as component
                            // names.
                            intentFilter.addDataScheme(scheme.replace(StringDecoder2.decode(new byte[0], 147), context.getPackageName()));
                        }
                        String host = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 81));
                        if (!TextUtils.isEmpty(host)) {
                            // A null port makes the authority match any port.
                            intentFilter.addDataAuthority(host, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 68));
                        if (!TextUtils.isEmpty(path)) {
                            // PATTERN_LITERAL requires the path to match exactly, with no wildcard
                            // handling.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecoder2.decode(new byte[0], 189).equals(tagName)) {
                        // This element is added unconditionally and replaces the current element,
                        // so a following filter is not attached to any ComponentInfo.
                        currentComponent = new ComponentBase(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 9)));
                        manifestInfo.addItem(currentComponent);
                    } else if (StringDecoder.decodeString(new byte[0], 157).equals(tagName)) {
                        String attributeName = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 60));
                        String attributeValue = parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 242));
                        // For one specific attribute name, the declared value is discarded and
                        // replaced with a fixed constant.
                        if (StringDecoder2.decode(new byte[0], 236).equals(attributeName)) {
                            attributeValue = StringDecoder.decodeString(new byte[0], 45);
                        }
                        AttributeInfo attributeInfo = new AttributeInfo(attributeName, attributeValue);
                        manifestInfo.addEntry(attributeInfo);
                        currentComponent = attributeInfo;
                    } else if (StringDecoder.decodeString(new byte[0], 119).equals(tagName)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 209)), true)) {
                            // These string overloads store the raw attribute value, which may be
                            // null if the attribute is absent.
                            manifestInfo.addEntry(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 7)));
                        }
                    } else if (StringDecoder2.decode(new byte[0], 201).equals(tagName)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decodeString(new byte[0], 202)), true)) {
                            manifestInfo.addItem(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 72)));
                        }
                    } else if (StringDecoder2.decode(new byte[0], 225).equals(tagName)
                            && !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 130)), true)) {
                        manifestInfo.addComponent(parser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 133)));
                    }
                }
                // Advancing here, after all branches, ensures every event is consumed exactly
                // once, including end tags and text.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so callers receive a partially filled
            // result rather than an error.
            LOG.d(StringDecoder.decodeString(new byte[0], 216), StringDecoder2.decode(new byte[0], 11), e);
        } finally {
            try {
                // Closing happens in finally so the stream is released on both success and
                // failure. Any failure while closing is ignored.
                inputStream.close();
            } catch (IOException e) {
            }
        }
        // A non-null stream always produces a non-null result, which can be empty if parsing
        // failed at the first tag.
        return manifestInfo;
    }
}
