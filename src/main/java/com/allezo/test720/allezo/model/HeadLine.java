/*
 * Holds one headline item as eight strings that can be passed between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order into a new HeadLine. The two must change together: reordering,
 * adding or removing a write without the matching read shifts every later value into the wrong
 * field. The six-argument constructor leaves content and top null.
 */
package com.allezo.test720.allezo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadLine implements Parcelable {
    private String nid;
    private String id;
    private String title;
    private String create_time;
    private String url;
    private String read;
    private String content;
    /**
     * Set only by setTop or by unparceling; no constructor assigns it.
     */
    private String top;

    public HeadLine(String nid, String id, String title, String create_time, String url, String read) {
        this.nid = nid;
        this.id = id;
        this.title = title;
        this.create_time = create_time;
        this.url = url;
        this.read = read;
    }

    public HeadLine() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only flag this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public String getTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HeadLine{" +
                "nid='" + nid + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", url='" + url + '\'' +
                ", read='" + read + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is nid, content, create_time, id, title, read, top, url, which differs from
        // the field declaration order; createFromParcel depends on exactly this order.
        dest.writeString(nid);
        dest.writeString(content);
        dest.writeString(create_time);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(read);
        dest.writeString(top);
        dest.writeString(url);
    }
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<HeadLine> CREATOR = new Parcelable.Creator<HeadLine>(){

        @Override
        public HeadLine createFromParcel(Parcel source) {
            // Starts from the empty constructor and assigns fields directly, so content and top
            // are restored too, although the six-argument constructor never sets them.
            HeadLine headLine = new HeadLine();
            headLine.nid =source.readString();
            headLine.content=source.readString();
            headLine.create_time=source.readString();
            headLine.id = source.readString();
            headLine.title = source.readString();
            headLine.read=source.readString();
            headLine.top=source.readString();
            headLine.url = source.readString();
            return headLine;
        }

        // Returns an array of nulls of the given size for the framework to fill when it unparcels
        // typed arrays.
        @Override
        public HeadLine[] newArray(int size) {
            return new HeadLine[size];
        }
    };

}
