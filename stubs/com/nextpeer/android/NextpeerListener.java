/*
 * Stand-in for the tournament SDK's listener (no registry serves the SDK): what the service
 * calls back on the main thread.
 */
package com.nextpeer.android;

public interface NextpeerListener {
	void onTournamentStart(NextpeerTournamentStartData startData);

	void onTournamentEnd(NextpeerTournamentEndData endData);

	void onNextpeerDisappear();

	void onNextpeerReturnToGame();

	boolean onSupportsTournament(String tournamentUuid);
}
