/*
 * Hands HttpRequest its connection; openConnection without a Proxy argument follows the
 * http.proxyHost and http.proxyPort system properties.
 */
package com.lormebex.promoter.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connection for a request, through the JVM's proxy setting where one is given.
 */
final class ConnectionProvider {
	HttpURLConnection open(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
