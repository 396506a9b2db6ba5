// Stand-in for vivo's "ic" webview library (not in the first commit): the same JSON helper under its webview name.
package com.vivo.ic.webview;

public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
