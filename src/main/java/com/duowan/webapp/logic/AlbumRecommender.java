package com.duowan.webapp.logic;

import com.duowan.webapp.logic.model.Albums;

import java.util.ArrayList;

/** Picks the items related to the one at an index of its list: the ones that follow it, wrapping round. */
public final class AlbumRecommender {

	private static final int MAX_RELATED = 4;

	private AlbumRecommender() {
	}

	public static ArrayList<Albums> getRelatedAlbums(ArrayList<Albums> albums, int index) {
		return recommend(albums, index);
	}

	public static <T> ArrayList<T> recommend(ArrayList<T> items, int index) {
		ArrayList<T> related = new ArrayList<T>();
		if (items == null) {
			return related;
		}
		int size = items.size();
		for (int i = 1; i < size && related.size() < MAX_RELATED; i++) {
			related.add(items.get(((index + i) % size + size) % size));
		}
		return related;
	}
}
