/*
 * Builds a form-encoded POST from the values given through the chained path and param calls, then
 * hands the opened connection to ResponseParser. The connection comes from ConnectionProvider, so
 * the proxy system properties decide where the request goes. Any IOException ends as null rather
 * than an exception. That includes an error status, which makes reading the answer fail.
 */
package com.lormebex.promoter.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the backend: path and param chain, and execute posts the parameters as a form to
 * the base URL joined with the path. It returns the answer, or null when the request fails.
 */
public class HttpRequest {
	boolean initialized;
	/**
	 * execute needs connectionProvider and responseParser set beforehand. The constructor leaves
	 * them null, and the NullPointerException that would follow is not caught.
	 */
	ConnectionProvider connectionProvider;
	ResponseParser responseParser;
	private final String baseUrl;
	private String path = "";
	/**
	 * Insertion order is kept, so the form lists parameters in the order they were first given. A
	 * repeated name replaces the value in its old place.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final List<RequestOption> options = new ArrayList<RequestOption>();
	private String[] acceptEncodings = new String[0];

	public HttpRequest(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setOption(RequestOption option) {
		options.clear();
		options.add(option);
	}

	public void addOptions(RequestOption[] more) {
		options.addAll(Arrays.asList(more));
	}

	public void setAcceptEncodings(String[] encodings) {
		acceptEncodings = encodings;
	}

	public HttpRequest path(String path) {
		this.path = path;
		return this;
	}

	public HttpRequest param(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public HttpResponse execute() {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> param : params.entrySet()) {
				Object value = param.getValue();
				// A null value is sent as an empty field: userId set to null, then appId set to
				// 20001, gives userId=&appId=20001.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(null == value ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
			}
			// Trailing slashes of the base and leading slashes of the path are dropped, so exactly
			// one slash joins them: "a//" and "/b" give "a/b".
			connection = connectionProvider.open(baseUrl.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", ""));
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String encodings = TextUtils.join(", ", acceptEncodings);
			// With the default empty array, the join gives an empty string and no Accept-Encoding
			// header is sent.
			if (encodings.length() > 0) {
				connection.setRequestProperty("Accept-Encoding", encodings);
			}
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return responseParser.parse(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
	}
}
