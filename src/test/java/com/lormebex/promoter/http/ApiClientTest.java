/*
 * Binds a free port and closes it, so a proxy pointed there refuses the connection. The request
 * chain must then end in null instead of an exception.
 */
package com.lormebex.promoter.http;

import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import org.junit.Test;

public class ApiClientTest {
	@Test
	public void executeGivesNullWhenTheBackendCannotBeReached() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		assertNull(ApiClient.getInstance().path("/v1/expand/page_info.do").param("userId", null).execute());
	}
}
