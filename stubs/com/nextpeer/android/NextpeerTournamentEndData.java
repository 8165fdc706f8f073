/*
 * Stand-in for the tournament SDK's end data (no registry serves the SDK); the game reads none of
 * it.
 */
package com.nextpeer.android;

public class NextpeerTournamentEndData {
}
