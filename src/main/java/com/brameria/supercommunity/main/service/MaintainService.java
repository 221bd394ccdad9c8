/*
 * Bound service that returns one plain Binder with no methods. Only the binding itself keeps the
 * service alive.
 */
package com.brameria.supercommunity.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 主界面绑定的常驻服务，绑定期间保持应用进程
 */
public class MaintainService extends Service {

	/**
	 * The same Binder instance is returned to every client.
	 */
	private final IBinder binder = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
