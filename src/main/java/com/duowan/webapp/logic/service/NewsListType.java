package com.duowan.webapp.logic.service;

import com.duowan.webapp.logic.model.News;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a channel package's newslist.json. */
class NewsListType extends TypeToken<List<News>> {
	NewsListType(OfflineDownloadService service) {
	}
}
