/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * the players of one load.
 */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the library buffer's getCount and close.
 */
public class PlayerBuffer {

    private final List<Player> players;

    public PlayerBuffer(List<Player> players) {
        this.players = new ArrayList<Player>(players);
    }

    public Player get(int position) {
        return players.get(position);
    }
}
