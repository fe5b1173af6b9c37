/*
 * Keeps one process-wide weak reference to the Application, stored once through setApplication and
 * read back by ImageSdkLibrary's no-argument constructor.
 */
package com.alvizo.imagesdk;

import android.app.Application;

import java.lang.ref.WeakReference;

final class ApplicationInstanceSingleton {

	private static ApplicationInstanceSingleton instance;
	
	private WeakReference<Application> applicationRef;
	
	public static ApplicationInstanceSingleton getInstance() {
		// The unlocked check avoids locking once the instance exists; createInstance checks again
		// under the class lock, so two racing callers still share one instance.
		if (null == instance) {
			instance = createInstance();
		}
		return instance;
	}

	private static synchronized ApplicationInstanceSingleton createInstance() {
		if (null == instance) {
			instance = new ApplicationInstanceSingleton();
		}
		return instance;
	}
	
	public synchronized void setApplication(Application application) {
		// Only the first Application is kept; later calls change nothing, even with a different
		// Application.
		if (null == this.applicationRef) {
			this.applicationRef = new WeakReference<Application>(application);
		}
	}
	
	public Application getApplication() {
		return (null != this.applicationRef) ? this.applicationRef.get() : null;
	}
}
