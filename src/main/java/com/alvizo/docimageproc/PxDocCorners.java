package com.alvizo.docimageproc;

/** Corner observation point indexes
 *	Default value is indexA == -1 && indexB == -1.
 */
@Deprecated
public class PxDocCorners {
	/**
	 * Volatile, so a write from one thread is seen by readers on another.
	 */
	public volatile int indexA;
	public volatile int indexB;
	
	public PxDocCorners() {
		indexA = -1;
		indexB = -1;
	}
}
