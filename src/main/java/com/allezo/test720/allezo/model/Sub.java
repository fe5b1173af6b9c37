package com.allezo.test720.allezo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subcategory of medical files as File/getCate sends it (keys equal the field names). count
 * is the number of files in it, "-1" when the server gives none. Parcelable, because the file
 * screen hands a category's list to its page in the fragment arguments.
 */
public class Sub implements Parcelable {
    private String id;
    private String name;
    private String pic;
    private String count;

    public Sub() {
    }

    protected Sub(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        count = in.readString();
    }

    public static final Creator<Sub> CREATOR = new Creator<Sub>() {
        @Override
        public Sub createFromParcel(Parcel in) {
            return new Sub(in);
        }

        @Override
        public Sub[] newArray(int size) {
            return new Sub[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(count);
    }
}
