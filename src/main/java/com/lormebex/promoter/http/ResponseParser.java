/*
 * Copies the whole answer body into memory in reads of up to 4096 bytes and decodes it as UTF-8,
 * whatever charset the answer names.
 */
package com.lormebex.promoter.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * Reads an answer into an HttpResponse, undoing gzip when the answer says it is gzipped.
 */
final class ResponseParser {
	HttpResponse parse(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		// A missing Content-Encoding gives null, which equalsIgnoreCase treats as no match, so the
		// body is read as it arrived.
		if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = in.read(buffer)) != -1;) {
			body.write(buffer, 0, read);
		}
		in.close();
		return new HttpResponse(body.toString("UTF-8"));
	}
}
