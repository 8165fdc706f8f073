/*
 * Stand-in for the tournament SDK's start data (no registry serves the SDK).
 */
package com.pelverix.android;

public class NextpeerTournamentStartData {
	public int tournamentRandomSeed;
}
