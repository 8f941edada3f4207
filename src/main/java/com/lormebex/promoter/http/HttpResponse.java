/*
 * Holds the decoded answer text that ResponseParser builds; only package code can construct one.
 */
package com.lormebex.promoter.http;

/**
 * The body of a backend answer, already decoded.
 */
public final class HttpResponse {
	private final String body;

	HttpResponse(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
