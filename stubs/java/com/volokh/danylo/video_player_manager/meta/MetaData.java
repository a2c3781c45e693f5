package com.volokh.danylo.video_player_manager.meta;

/** Stand-in for VideoPlayerManager's item description: what a list item hands the manager about itself. */
public interface MetaData {
}
