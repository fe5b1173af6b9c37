/*
 * Carries one live lecture (its stream info, its speaker and the courseware flag) and makes all
 * three parcelable so the lecture can ride in an Intent. The outer bean writes its two nested
 * beans with writeParcelable and then file_open, and its Parcel constructor reads them back in
 * that same order. Each nested class likewise reads its strings in the order its writeToParcel
 * wrote them. Only streamUrl can change after construction, through setStreamUrl.
 */
package com.allezo.test720.allezo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播课堂的一条直播：直播信息、主讲人和是否开放课件（file_open "1"）。It travels to the detail
 * screen as a Parcelable; streamUrl is "" until the stream is bought.
 */
public class VideoBean implements Parcelable {
    private VideoInfoBean videoInfo;
    private UserInfoBean userInfo;
    private String file_open;

    public VideoBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering one side without the other
     * shifts every later value into the wrong field.
     */
    protected VideoBean(Parcel in) {
        // The nested class's loader lets readParcelable find its CREATOR; a null written by
        // writeParcelable comes back as null.
        videoInfo = in.readParcelable(VideoInfoBean.class.getClassLoader());
        userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        file_open = in.readString();
    }

    public String getFile_open() {
        return file_open;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    /**
     * 0 because none of these beans writes file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(videoInfo, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(file_open);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the bean and arrays
     * of it from a Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    /**
     * 直播信息
     */
    public static class VideoInfoBean implements Parcelable {
        private String streamId;
        private String title;
        private String background;
        private String points;
        private String watch_num;
        private String description;
        private String streamUrl;

        public VideoInfoBean() {
        }

        /**
         * Seven strings read in writeToParcel's order: streamId, title, background, points,
         * watch_num, description, then streamUrl last.
         */
        protected VideoInfoBean(Parcel in) {
            streamId = in.readString();
            title = in.readString();
            background = in.readString();
            points = in.readString();
            watch_num = in.readString();
            description = in.readString();
            streamUrl = in.readString();
        }

        public String getBackground() {
            return background;
        }

        public String getDescription() {
            return description;
        }

        public String getPoints() {
            return points;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWatch_num() {
            return watch_num;
        }

        /**
         * The only setter, so streamUrl can be filled in after the bean is built; the new value
         * goes into any parcel written afterwards.
         */
        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(streamId);
            dest.writeString(title);
            dest.writeString(background);
            dest.writeString(points);
            dest.writeString(watch_num);
            dest.writeString(description);
            dest.writeString(streamUrl);
        }

        public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
            @Override
            public VideoInfoBean createFromParcel(Parcel source) {
                return new VideoInfoBean(source);
            }

            @Override
            public VideoInfoBean[] newArray(int size) {
                return new VideoInfoBean[size];
            }
        };
    }

    /**
     * 主讲人
     */
    public static class UserInfoBean implements Parcelable {
        private String header;
        private String name;
        private String desc;

        public UserInfoBean() {
        }

        /**
         * Reads header, name, desc in the same order writeToParcel writes them; a change to one
         * method must be mirrored in the other.
         */
        protected UserInfoBean(Parcel in) {
            header = in.readString();
            name = in.readString();
            desc = in.readString();
        }

        public String getDesc() {
            return desc;
        }

        public String getHeader() {
            return header;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(header);
            dest.writeString(name);
            dest.writeString(desc);
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }
}
