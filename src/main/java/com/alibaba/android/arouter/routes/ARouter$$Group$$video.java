/*
 * Registers three activity routes in the "video" group (edit, preview and publish) by putting one
 * RouteMeta for each activity into the atlas map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brimelin.video.activity.VideoEditActivity;
import com.brimelin.video.activity.VideoPreviewActivity;
import com.brimelin.video.activity.VideoPublishActivity;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These entries use the same fixed options as the other groups: no parameter-type map,
    // priority -1 and extra Integer.MIN_VALUE. Only the class, key and path differ from entry to
    // entry.
    atlas.put("/video/VideoEditActivity", RouteMeta.build(RouteType.ACTIVITY, VideoEditActivity.class, "/video/videoeditactivity", "video", null, -1, -2147483648));
    atlas.put("/video/VideoPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPreviewActivity.class, "/video/videopreviewactivity", "video", null, -1, -2147483648));
    atlas.put("/video/VideoPublishActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPublishActivity.class, "/video/videopublishactivity", "video", null, -1, -2147483648));
  }
}
