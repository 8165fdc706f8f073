/*
 * Stand-in for the Facebook SDK's error (no registry serves this SDK).
 */
package com.nextpeer.android.facebook.android;

public class FacebookError extends RuntimeException {
}
