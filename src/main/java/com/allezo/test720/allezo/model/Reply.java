/*
 * Carries one reply's content, creation time, header and name, and can be packed into an Android
 * Parcel and rebuilt from one. writeToParcel writes the four strings in a fixed order, and the
 * private Parcel constructor reads them back in that same order. CREATOR is how Android reaches
 * that constructor.
 */
package com.allezo.test720.allezo.model;

import android.os.Parcel;
import android.os.Parcelable;

//解析获取后的JavaBean

public class Reply implements Parcelable {
    private String content;
    private String create_time;
    private String header;
    private String name;


    public Reply() {
    }

    public Reply(String content, String create_time, String header, String name) {
        this.content = content;
        this.create_time = create_time;
        this.header = header;
        this.name = name;
    }

    /**
     * Reads content, create_time, header and name in the order writeToParcel wrote them; changing
     * the order or a field on one side only would put strings into the wrong fields.
     */
    private Reply(Parcel in) {
        content = in.readString();
        create_time = in.readString();
        header = in.readString();
        name = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild Reply objects, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Reply[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return "Reply{" +
                "content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", header='" + header + '\'' +
                ", Name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * The flags argument i is not used; the order of the four writes is what the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(create_time);
        parcel.writeString(header);
        parcel.writeString(name);
    }
}
