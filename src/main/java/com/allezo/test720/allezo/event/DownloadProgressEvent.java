package com.allezo.test720.allezo.event;

/**
 * Posted on the EventBus while the update APK downloads: progress is the percent done, 0 to 100.
 */
public class DownloadProgressEvent {
    private final int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
