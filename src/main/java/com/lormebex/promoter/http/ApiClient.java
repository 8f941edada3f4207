/*
 * Builds HTTP requests preset for the promoter API. Each getInstance call returns a new client on
 * the base URL with its connection provider, response parser, request options and gzip accept
 * encoding already set, so callers only add a path and parameters and then call execute.
 */
package com.lormebex.promoter.http;

public final class ApiClient extends HttpRequest {
	private static HttpRequest create(String url) {
			return createConfigured(url);
	}

	private ApiClient(String baseurl) {
		super(baseurl);
	}

	private static final String BASE_URL = "http://api.example/";

	/**
	 * A new object is returned each time, so each thread's path and parameters go into a separate
	 * request.
	 */
	public static ApiClient getInstance() {
		return createConfigured(BASE_URL);
	}

	private static ApiClient createConfigured(String baseurl) {
		ApiClient apiClient = new ApiClient(baseurl);
		apiClient.initialized = true;
		apiClient.connectionProvider = new ConnectionProvider();
		apiClient.responseParser = new ResponseParser();
		apiClient.setOption(RequestOption.PRIMARY);
		apiClient.addOptions(new RequestOption[] { RequestOption.SECONDARY });
		apiClient.setAcceptEncodings(new String[] { "gzip" });
		return apiClient;
	}

}
