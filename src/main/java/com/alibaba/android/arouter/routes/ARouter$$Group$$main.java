/*
 * Registers fifteen activity routes for the "main" group in a map the caller supplies, keyed by
 * path. A single call to loadInto builds one RouteMeta for each activity, all with the same fixed
 * options, and puts each into atlas. The caller owns the map and gets every entry from that one
 * call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brimelin.main.activity.AddressBookActivity;
import com.brimelin.main.activity.AtFriendActivity;
import com.brimelin.main.activity.EditQuestionActivity;
import com.brimelin.main.activity.InvitationProgressActivity;
import com.brimelin.main.activity.LoginActivity;
import com.brimelin.main.activity.MainMessageActivity;
import com.brimelin.main.activity.MyAccountInfosActivity;
import com.brimelin.main.activity.MyChannelsActivity;
import com.brimelin.main.activity.PersonalTaskCenterActivity;
import com.brimelin.main.activity.SettingQuestionActivity;
import com.brimelin.main.activity.TaskMainActivity;
import com.brimelin.main.activity.TeamMoneyActivity;
import com.brimelin.main.activity.UserHomeActivity;
import com.brimelin.main.activity.VideoPromotionActivity;
import com.brimelin.main.activity.VideoPromotionFansActivity;

import java.util.Map;

/**
 * Implementing IRouteGroup lets the router fill its route table from this class by calling
 * loadInto with its own map.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are route type, target class, stored path, group, parameter types (none,
    // null), priority -1 and extra Integer.MIN_VALUE. The key keeps its capital letters while the
    // stored path is lowercase, e.g. key "/main/AddressBookActivity" and path
    // "/main/addressbookactivity".
    atlas.put("/main/AddressBookActivity", RouteMeta.build(RouteType.ACTIVITY, AddressBookActivity.class, "/main/addressbookactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AtFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AtFriendActivity.class, "/main/atfriendactivity", "main", null, -1, -2147483648));
    atlas.put("/main/EditQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, EditQuestionActivity.class, "/main/editquestionactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InvitationProgressActivity", RouteMeta.build(RouteType.ACTIVITY, InvitationProgressActivity.class, "/main/invitationprogressactivity", "main", null, -1, -2147483648));
    // As in every entry here, the key's first segment "main" matches the group argument.
    atlas.put("/main/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/loginactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MainMessageActivity", RouteMeta.build(RouteType.ACTIVITY, MainMessageActivity.class, "/main/mainmessageactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MyAccountInfosActivity", RouteMeta.build(RouteType.ACTIVITY, MyAccountInfosActivity.class, "/main/myaccountinfosactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MyChannelsActivity", RouteMeta.build(RouteType.ACTIVITY, MyChannelsActivity.class, "/main/mychannelsactivity", "main", null, -1, -2147483648));
    // This key drops the "Activity" suffix, so callers must use "/main/PersonalTaskCenter" to
    // reach PersonalTaskCenterActivity.
    atlas.put("/main/PersonalTaskCenter", RouteMeta.build(RouteType.ACTIVITY, PersonalTaskCenterActivity.class, "/main/personaltaskcenter", "main", null, -1, -2147483648));
    atlas.put("/main/SettingQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, SettingQuestionActivity.class, "/main/settingquestionactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TaskMainActivity", RouteMeta.build(RouteType.ACTIVITY, TaskMainActivity.class, "/main/taskmainactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TeamMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, TeamMoneyActivity.class, "/main/teammoneyactivity", "main", null, -1, -2147483648));
    atlas.put("/main/UserHomeActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomeActivity.class, "/main/userhomeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/VideoPromotionActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPromotionActivity.class, "/main/videopromotionactivity", "main", null, -1, -2147483648));
    // Map.put replaces an existing entry, so if a key were already in atlas, only the last
    // RouteMeta written for that path would remain.
    atlas.put("/main/VideoPromotionFansActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPromotionFansActivity.class, "/main/videopromotionfansactivity", "main", null, -1, -2147483648));
  }
}
