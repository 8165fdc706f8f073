/*
 * Stand-in for the Facebook SDK's dialog error (no registry serves this SDK).
 */
package com.nextpeer.android.facebook.android;

public class DialogError extends Throwable {
}
