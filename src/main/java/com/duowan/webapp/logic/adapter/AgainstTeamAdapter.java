/*
 * Lists one team's players as single text rows, each player a HashMap with playerName and hero,
 * and optionally zdl and winRate. The row whose playerName equals the given name is drawn red and
 * shows the hero set through setCurrentHero instead of its own hero entry. Every row ends with the
 * team label.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** One team of a match: each player with hero, power and win rate; the own player stands out. */
public class AgainstTeamAdapter extends BaseAdapter {
    private final List players;
    private final String playerName;
    private final String team;
    private final Context context;
    /**
     * Stays null until setCurrentHero is called; the own row then shows "null" as its hero.
     */
    private String currentHero;

    public AgainstTeamAdapter(List players, String playerName, String team, Context context) {
        this.players = players;
        this.playerName = playerName;
        this.team = team;
        this.context = context;
    }

    public void setCurrentHero(String hero) {
        currentHero = hero;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public HashMap getItem(int position) {
        return (HashMap) players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HashMap player = getItem(position);
        // A player map without a playerName entry throws here, because equals is called on the
        // value.
        boolean own = player.get("playerName").equals(playerName);
        view.setPadding(16, 16, 16, 16);
        view.setTextColor(own ? Color.RED : Color.BLACK);
        // Example: {playerName: A, hero: X, zdl: 900, winRate: 55%} with team Blue gives "A (X)
        // 900 55% Blue"; without zdl the stats part is left out.
        view.setText(player.get("playerName") + " (" + (own ? currentHero : player.get("hero")) + ")"
                + (player.containsKey("zdl") ? "  " + player.get("zdl") + " " + player.get("winRate") : "") + " " + team);
        return view;
    }
}
