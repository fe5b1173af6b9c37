package com.alvizo.docimageproc;

public final class R {
	private R() {
		// A pure constants class. Do not create instances of this class
	}
}
