package com.duowan.webapp.logic.service;

/**
 * One scheduled offline run: asks for the list of channel packages.
 */
class OfflineDownloadRunnable implements Runnable {

	private final OfflineDownloadService service;

	OfflineDownloadRunnable(OfflineDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		OfflineDownloadService.requestOfflineData(service);
	}
}
