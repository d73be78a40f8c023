package com.duowan.webapp.logic.service;

import com.duowan.webapp.logic.model.OfflineVideo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a channel package's videolist.json. */
class OfflineVideoListType extends TypeToken<List<OfflineVideo>> {
	OfflineVideoListType(OfflineDownloadService service) {
	}
}
