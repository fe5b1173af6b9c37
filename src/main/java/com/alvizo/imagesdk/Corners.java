/*
 * Holds the four corners of a document quad in the order left-top, right-top, right-bottom,
 * left-bottom. It converts them to and from a Parcel and a flat int array used by the native code.
 * Every constructor allocates its own four Points, and copy, copyFrom and setPoints only copy
 * coordinates into them, so a Corners never shares Point objects with its source.
 */
package com.alvizo.imagesdk;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** Border points of document */
public class Corners implements Parcelable, Cloneable {

	/**
	 * The array reference is fixed, but setPoints and copyFrom change its Points in place.
	 */
	public final Point[] points;

	public Corners() {
		this.points = new Point[] { new Point(), new Point(), new Point(), new Point() };
	}
	
	public Corners(Point lt, Point rt, Point rb, Point lb) {
		this();
		this.points[0].set( lt.x, lt.y );
		this.points[1].set( rt.x, rt.y );
		this.points[2].set( rb.x, rb.y );
		this.points[3].set( lb.x, lb.y );
	}

	public Corners(Corners src) {
		this.points = new Point[] { new Point(), new Point(), new Point(), new Point() };
		setPoints(src.points);
	}

	public static final Creator<Corners> CREATOR = new Creator<Corners>() {

		@Override
		public Corners[] newArray(int size) {
			return new Corners[size];
		}

		@Override
		public Corners createFromParcel(Parcel source) {
			return new Corners(source);
		}
	};

	protected Corners(Parcel in) {
		this.points = new Point[] { new Point(), new Point(), new Point(), new Point() };
		// Reads x then y for each corner, the same order writeToParcel writes them.
		for(int i = 0; i < 4; ++i) {
			this.points[i].x = in.readInt();
			this.points[i].y = in.readInt();
		}
	}

	
	public void copyFrom(Corners src) {
		setPoints(src.points);
	}

	public void setPoints(Point[] points) {
		// Only the length is checked; a null array or a null Point inside it throws
		// NullPointerException.
		if (points.length != 4) {
			throw new IllegalArgumentException("Corners array must be 4 length");
		}
		for (int i = 0; i < 4; ++i) {
			this.points[i].x = points[i].x;
			this.points[i].y = points[i].y;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public Corners copy() {
		return new Corners(this);
	}

	@Override
    public boolean equals(Object object) {
        // Return true if the objects are identical.
        // (This is just an optimization, not required for correctness.)
        if(object == null)
        	return false;
        if (object == this) {
            return true;
        }

        // Return false if the other object has the wrong type.
        if (!(object instanceof Corners)) {
            return false;
        }

        // Cast to the appropriate type.
        Corners another = (Corners)object;
        
        // Corners are compared index by index, so the same four points in a different order are
        // not equal.
        for (int i = 0; i < this.points.length; ++i) {
	        if(!this.points[i].equals(another.points[i]))
	        	return false;
		}

        return true;
    }

	/**
	 * Interleaves coordinates as x0, y0, x1, y1 and so on; a right-bottom corner at (5, 7) lands
	 * in res[4] = 5 and res[5] = 7.
	 */
	int[] toFlatArray() {
		int[] res = new int[4 * 2];
		for (int i = 0; i < res.length; ++i) {
			if (i % 2 == 0){
				res[i] = points[i / 2].x;
			} else {
				res[i] = points[i / 2].y;
			}
		}
		return res;
	}

	Corners(int[] resFlat) {
		this();
		// Reverses toFlatArray; any length other than 8 is rejected.
		if (resFlat.length != 4 * 2) {
			throw new IllegalArgumentException(String.format("Flat array my be length 8, but it have %d", resFlat.length));
		}
		for (int i = 0; i < points.length; ++i) {
			points[i].set( resFlat[i*2], resFlat[i*2+1] );
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		for(int i = 0; i < this.points.length; ++i) {
			dest.writeInt(this.points[i].x);
			dest.writeInt(this.points[i].y);
		}
	}
}
