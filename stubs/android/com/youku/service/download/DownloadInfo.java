// Stand-in for the Youku download service: one cached / caching video. State 0 downloading,
// 3 paused, -1 / 2 / 5 waiting.
package com.youku.service.download;

public class DownloadInfo {
    public String title;
    public String videoid;
    public String taskId;
    public int state;
}
