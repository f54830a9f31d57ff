/*
 * Runs the contact load for MainActivity and is started on its own thread from onResume. It calls
 * loadContacts only while the contacts list is empty, holding that list's lock throughout. If
 * loading throws, it shows an error toast, waits two seconds and finishes the activity.
 */
package com.echo.nihao;

import android.widget.Toast;

class LoadContactsTask implements Runnable {

	@Override
	public void run() {
		synchronized (activity.contacts) {
			if (activity.contacts.size() == 0) {
				try {
					activity.loadContacts();
				} catch(Exception e) {
					Toast.makeText(
							activity.appContext,
							activity.getResources().getString(R.string.error),
							Toast.LENGTH_SHORT).show();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
					}
					activity.finish();
				}
			}
		}
	}

	/**
	 * LoadContactsTask construct
	 * 
	 */
	LoadContactsTask(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
