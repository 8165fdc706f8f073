/*
 * Stand-in for the tournament SDK's image request (no registry serves the SDK): the URL to load.
 */
package com.nextpeer.android;

public class ku {
	final String url;

	public ku(String url) {
		this.url = url;
	}
}
