// Stand-in for the Youku download service: holds the downloading and downloaded videos in memory,
// keyed by taskId. Nothing is fetched; pause / start only change the task state.
package com.youku.service.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static DownloadManager instance;
    private final Map<String, DownloadInfo> downloading = new ConcurrentHashMap<String, DownloadInfo>();
    private final Map<String, DownloadInfo> downloaded = new ConcurrentHashMap<String, DownloadInfo>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /** Live map of tasks in progress (taskId to info). */
    public Map<String, DownloadInfo> getDownloadingData() {
        return downloading;
    }

    /** Live map of finished downloads (taskId to info). */
    public Map<String, DownloadInfo> getDownloadedData() {
        return downloaded;
    }

    public void pauseDownload(String taskId) {
        DownloadInfo info = downloading.get(taskId);
        if (info != null) info.state = 3;
    }

    public void startDownload(String taskId) {
        DownloadInfo info = downloading.get(taskId);
        if (info != null) info.state = 0;
    }

    public boolean deleteDownloading(String taskId) {
        return taskId != null && downloading.remove(taskId) != null;
    }
}
