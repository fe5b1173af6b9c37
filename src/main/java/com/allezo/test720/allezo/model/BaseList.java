/*
 * Holds a generic list of items together with an optional stream URL string and an int notice
 * count. The nested BaseListVideo keeps a list of streamUrl entries, and each streamUrl is a plain
 * record of type, url and bitrate strings. Values go in through constructors or setters and come
 * back out unchanged through getters. A list is stored by reference, so changes the caller makes
 * to it later are visible here.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class BaseList<T> {

    private List<T> lists;
    private String streamUrl;
    /**
     * Neither constructor sets this field, so it stays 0 until setNew_notice is called.
     */
    private int new_notice;

    public BaseList(List<T> lists) {
        this.lists = lists;
    }

    /**
     * Leaves new_notice at 0. streamUrl has no setter, so this constructor is the only way to give
     * it a value.
     */
    public BaseList(List<T> lists, String streamUrl) {
        this.lists = lists;
        this.streamUrl = streamUrl;
    }

    public List<T> getLists() {
        return lists;
    }

    public int getNew_notice() {
        return new_notice;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }

    public void setNew_notice(int new_notice) {
        this.new_notice = new_notice;
    }

    @Override
    public String toString() {
        // new_notice is not part of this text.
        return "BaseList{" +
                "lists=" + lists +
                ", streamUrl='" + streamUrl + '\'' +
                '}';
    }


    public static class BaseListVideo {
        /**
         * The field has the same name as the nested class streamUrl. Here the type refers to
         * BaseList.streamUrl.
         */
        private List<streamUrl> streamUrl;

        public BaseListVideo(List<BaseList.streamUrl> streamUrl) {
            this.streamUrl = streamUrl;
        }

        public BaseListVideo() {
        }

        /**
         * Despite the name getLists, this returns the streamUrl field. setLists below writes that
         * same field.
         */
        public List<BaseList.streamUrl> getLists() {
            return streamUrl;
        }

        public void setLists(List<streamUrl> streamUrl) {
            this.streamUrl = streamUrl;
        }

        @Override
        public String toString() {
            return "BaseListVideo{" +
                    "streamUrl=" + streamUrl +
                    '}';
        }
    }

    /**
     * Fields are package-private, so other code in this package can read and write them directly
     * without the accessors. bitrate is kept as a String, not parsed as a number.
     */
    public static class streamUrl{
        String type;
        String url;
        String bitrate;

        public streamUrl(String type, String url, String bitrate) {
            this.type = type;
            this.url = url;
            this.bitrate = bitrate;
        }

        /**
         * All three fields start null.
         */
        public streamUrl() {
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "streamUrl{" +
                    "type='" + type + '\'' +
                    ", url='" + url + '\'' +
                    ", bitrate='" + bitrate + '\'' +
                    '}';
        }
    }

}
