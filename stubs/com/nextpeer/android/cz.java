/*
 * Stand-in for the tournament SDK's image-view call-back type (no registry serves the SDK); the
 * game only names it.
 */
package com.nextpeer.android;

public interface cz {
}
