// Stand-in for the Youku player SDK: the player handed out by YoukuPlayerView.initialize. It only
// remembers which video it was asked to play (online vid or local cached id).
package com.youku.player.base;

public class YoukuPlayer {
    private String playingVid;
    private boolean playingLocal;

    public void playVideo(String vid) {
        playingVid = vid;
        playingLocal = false;
    }

    public void playLocalVideo(String vid) {
        playingVid = vid;
        playingLocal = true;
    }

    public String getPlayingVid() {
        return playingVid;
    }

    public boolean isPlayingLocal() {
        return playingLocal;
    }
}
