/*
 * The two values HttpRequest keeps in its list of options.
 */
package com.lormebex.promoter.http;

enum RequestOption {
	PRIMARY, SECONDARY
}
