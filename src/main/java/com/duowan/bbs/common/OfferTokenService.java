package com.duowan.bbs.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hands the signed-in account's token to other apps that bind to the service: transaction
 * {@link #GET_TOKEN} answers the app id (an int) and the token (a byte array, null when no one is
 * signed in).
 */
public abstract class OfferTokenService extends Service {

	public static final int GET_TOKEN = IBinder.FIRST_CALL_TRANSACTION;

	public abstract byte[] getToken();

	public abstract int getAppId();

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				if (code != GET_TOKEN) {
					return super.onTransact(code, data, reply, flags);
				}
				reply.writeInt(getAppId());
				reply.writeByteArray(getToken());
				return true;
			}
		};
	}
}
