/*
 * Runs one HTTP request described by an AbstractRequest and returns whatever that request parses
 * from a 200 response. request() checks the network and the request's loading state, then opens a
 * connection, optionally to an IP address that HttpDns resolved for the host. It sends the
 * request's map as a form body for type 2, parses the body through config.parse and hands any
 * non-null result to config.deliver. Any other outcome is logged and ends in RequestException
 * 40216. requestWithRetry repeats request() up to a given number of attempts.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**   
 * http请求的具体实现
 */
public class HttpRequest extends BaseNet {

	/**
	 * Supplies the URL, request type, body parameters, body charset and the parse and deliver
	 * steps.
	 */
	private AbstractRequest config;
	/**
	 * Only the six-argument constructor can turn HttpDns on.
	 */
	private boolean useHttpDns = false;

	/**
	 * Category and the next three fields are used only as arguments to AdReportUtil.reportEvent
	 * when HttpDns resolves no address.
	 */
	private String category;
	private String eventId;
	private String eventParam;
	private String extra;

	public HttpRequest(AbstractRequest config) {
		this.config = config;
	}

	public HttpRequest(AbstractRequest config, boolean useHttpDns, String category, String eventId, String eventParam, String extra) {
		this.config = config;
		this.useHttpDns = useHttpDns;
		this.category = category;
		this.eventId = eventId;
		this.eventParam = eventParam;
		this.extra = extra;
	}

	/**
	 * Returns the first successful attempt, and a RequestException from an attempt is logged
	 * before the next try. With maxtime 3 and three failures it throws after the third attempt,
	 * and with maxtime 0 or less it throws at once.
	 */
	@Override
	public Object requestWithRetry(int maxtime) throws RequestException {

		for (int i = 0; i < maxtime; ++i) {
			String msg = StringDecoder.decodeString(new byte[]{}, 238) + i;
			LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 254), msg);
			try {
				return request();
			} catch (RequestException e) {
				LogUtil.debug(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 242));
			}
		}
		throw new RequestException(40216,
				StringDecoder2.decode(new byte[]{}, 69));
	}

	@Override
	public Object request() throws RequestException {

		// 检查网络
		if (AdConfigManager.getInstance().getContext() != null && NetworkUtils.isNetworkUnavailable(AdConfigManager.getInstance().getContext())) {
			throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 58));
		}

		String url = config.getUrl();

		// A request that is still loading and not cancelled is refused with its own code, 402127.
		if (config.isLoading() && !config.isCancelled()) {
			throw new RequestException(402127, StringDecoder2.decode(new byte[]{}, 46));
		}

		String post = StringDecoder2.decode(new byte[]{}, 66) + url + StringDecoder.decodeString(new byte[]{}, 132);
		LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 93), post);

		int isPost = config.getType();
		Uri.Builder builder = new Uri.Builder();
		Map<String, String> p;
		switch (isPost) {
			case 2:
				// For type 2 the map from getHeaders becomes form-encoded query pairs that are
				// later written as the request body, and a null map is treated as empty.
				p = config.getHeaders();
				if (null == p) {
					p = new HashMap<String, String>();
				}

				for (Map.Entry<String, String> entry : p.entrySet()) {
					builder.appendQueryParameter(entry.getKey(), entry.getValue());
				}
				break;
		}
		final String upParams = builder.build().getEncodedQuery();

		String device = StringDecoder2.decode(new byte[]{}, 109) + url;
		LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 4), device);

		HttpURLConnection conn = null;
		OutputStream writer = null;
		BufferedOutputStream bw = null;
		InputStream reader = null;
		try {
			URL requestUrl = new URL(url);
			// 开启HTTPDnsSDK，并且配置成功
			if (useHttpDns && AdManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
				String host = requestUrl.getHost();
				String[] ipsByHost = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decodeString(new byte[]{}, 70), host);
				if (ipsByHost != null && ipsByHost.length > 0) {
					// Replaces the first occurrence of the host in the URL with the first resolved
					// IP, and passes the original host so TLS and hostname checks still use the
					// real name. The next line sets a header whose value is that original host.
					conn = openConnection2(url.replaceFirst(host, ipsByHost[0]), true, host);
					conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 34), host);
				} else {
					// With no resolved address the request falls back to the plain URL, and the
					// event is reported on a serial background thread so the request is not
					// delayed.
					conn = openConnection3(url);
					ThreadUtils2.executeSerial(new SafeRunnable() {
						@Override
						public void safelyRun() {
							AdReportUtil.reportEvent(category, eventId, eventParam, extra);
						}
					});
				}
			} else {
				conn = openConnection3(url);
			}
			// Connecting and reading each time out after 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			switch (isPost) {
				case 2:
					conn.setDoOutput(true);
					// Fixed-length streaming makes the connection send the body length up front
					// instead of using chunked encoding.
					conn.setFixedLengthStreamingMode(upParams.getBytes().length);
					conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 219));
					writer = conn.getOutputStream();
					bw = new BufferedOutputStream(writer);
					bw.write(upParams.getBytes(config.getKey()));
					bw.flush();
					// Each stream is closed and then nulled so the finally block does not close it
					// a second time.
					bw.close();
					bw = null;
					writer.close();
					writer = null;
					break;
				case 1:
					conn.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 226));
					break;
				default:
					break;
			}

			// Reading the header fields makes HttpURLConnection send the request and wait for the
			// response.
			Map<String, String> headers = HttpUtils.firstValues(conn.getHeaderFields());
			LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 215),
					StringDecoder2.decode(new byte[]{}, 36) + conn.getResponseCode());
			// A non-200 status is only logged, and control falls through to the 40216 exception at
			// the end.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				String s = StringDecoder.decodeString(new byte[]{}, 38);
				LogUtil.verbose(s, StringDecoder2.decode(new byte[]{}, 36) + false);
			} else {
				// 获取响应内容体
				reader = conn.getInputStream();
				Object response;
				try {
					response = config.parse(new Response2(reader, headers));
					if (response != null) {
						config.deliver(response);
					}
				} catch (RequestException e) {
					throw e;
				}

				// The parsed result is returned even when it is null, although deliver is only
				// called for a non-null result.
				return response;
			}
		} catch (EOFException e) {
			LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 218), e);
		} catch (IOException e) {
			LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 245), e);
		} catch (Exception e) {
			LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 45), e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (Exception e) {
					LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 192) + e);
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 148) + e);
				}
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					LogUtil.debug(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decodeString(new byte[]{}, 61) + e);
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		throw new RequestException(40216, StringDecoder2.decode(new byte[]{}, 245));
	}

	/**
	 * Opens a normal connection, and the empty host is never read because the HttpDns flag is
	 * false.
	 */
	private HttpURLConnection openConnection3(String url) throws IOException {
		return openConnection2(url, false, "");
	}

	/**
	 * Plain HTTP connections are returned unchanged. For HTTPS, the HttpDns case uses an SNI
	 * socket factory and checks the certificate against the original host rather than the IP in
	 * the URL, and the other case goes through HttpUtils.initSslSocketFactory.
	 */
	private HttpURLConnection openConnection2(String url, boolean useHttpDns, final String host) throws IOException {
		HttpURLConnection connection = null;
		URL realUrl = new URL(url);
		connection = (HttpURLConnection) realUrl.openConnection();
		if (connection instanceof HttpsURLConnection) {
			if (useHttpDns) { // use sni
				HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
				httpsConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsConnection));
				httpsConnection.setHostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
					}
				});
			} else {
				HttpUtils.initSslSocketFactory((HttpsURLConnection) connection);
			}
		}
		return connection;
	}
}
