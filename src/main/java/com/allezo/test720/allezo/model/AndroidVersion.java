/*
 * Holds an app version record. AndroidVersion wraps one androidver, which carries a download url,
 * an integer version, a content text and an integer force value, each with a plain getter and
 * setter, and the outer toString embeds the inner record's text.
 */
package com.allezo.test720.allezo.model;

public class AndroidVersion {

    private androidver android;

    public AndroidVersion(androidver android) {
        this.android = android;
    }

    public androidver getAndroid() {
        return android;
    }

    public void setAndroid(androidver android) {
        this.android = android;
    }

    @Override
    public String toString() {
        return "AndroidVersion{" +
                "android=" + android +
                '}';
    }

    /**
     * Declared as a non-static inner class, so new androidver(...) needs an enclosing
     * AndroidVersion instance, as in outer.new androidver(url, version, content, force).
     */
    public class androidver{

        String url;
        int version;
        String content;
        int force;

        public androidver(String url, int version, String content, int force) {
            this.url = url;
            this.version = version;
            this.content = content;
            this.force = force;
        }

        public String getContent() {
            return content;
        }

        public int getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Wraps version and force in single quotes even though they are ints, so version 3 prints
         * as version='3'.
         */
        @Override
        public String toString() {
            return "androidver{" +
                    "url='" + url + '\'' +
                    ", version='" + version + '\'' +
                    ", content='" + content + '\'' +
                    ", force='" + force + '\'' +
                    '}';
        }
    }
}
