/*
 * Stand-in for the tournament SDK's start data (no registry serves the SDK).
 */
package com.nextpeer.android;

public class NextpeerTournamentStartData {
}
