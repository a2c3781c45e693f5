/*
 * Opens app screens by route path: every method asks ARouter for a postcard built from one of the
 * path constants, attaches extras under fixed string keys and navigates. The target activity has
 * to read each extra under exactly the same key and type, since nothing here checks that they
 * agree. The methods keep no state. Only forwardAtFriend passes an activity and request code, so
 * that a result can come back.
 */
package com.brimelin.common.utils;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimelin.common.activity.AbsActivity;

import java.util.ArrayList;

public class RouteUtil {

    /**
     * Each path must equal the route registered on its target activity, and its first segment is
     * the route group. A path with no registered route finds no destination.
     */
    public static final String PATH_PREVIEW="/video/VideoPreviewActivity";
    public static final String PATH_PUBLISH="/video/VideoPublishActivity";
    public static final String PATH_TEAM_MONEY="/main/TeamMoneyActivity";
    public static final String PATH_VIDEO_PROMOTION="/main/VideoPromotionActivity";
    public static final String PATH_QUESTION_EDIT="/main/EditQuestionActivity";
    public static final String PATH_VIDEO_SETTINGQUESTION="/main/SettingQuestionActivity";
    public static final String PATH_VIDEO_FANS_PROMOTION="/main/VideoPromotionFansActivity";
    public static final String PATH_VIDEO_EDIT="/video/VideoEditActivity";
    public static final String PATH_USER_HOME="/main/UserHomeActivity";
    public static final String PATH_AT_FRIEND="/main/AtFriendActivity";
    public static final String PATH_COLLECT="/main/MyChannelsActivity";
    public static final String PATH_LAUNCHER="/app/LauncherActivity";
    public static final String PATH_VIDEO_PREPRO="/videoediter/TCVideoPreprocessActivity";
    public static final String PATH_PIC_EDIT="/videoediter/TCVideoEditerActivity";
    public static final String PATH_LOGIN = "/main/LoginActivity";
    public static final String MY_ACCOUNT_INFOS = "/main/MyAccountInfosActivity";
    public static final String PATH_PERSONAL_TASK="/main/PersonalTaskCenter";
    public static final String ADDRESS_BOOK_ACTIVITY = "/main/AddressBookActivity";
    public static final String PATH_INVITATION_PROGRESS="/main/InvitationProgressActivity";
    public static final String PATH_TASK_MAIN="/main/TaskMainActivity";
    public static final String PATH_MAIN_MESSAGE="/main/MainMessageActivity";



    /**
     * The file path goes as a String under videoPath; the publishing screen gets no duration.
     */
    public static void forwardPublishVideo(String videoPath) {
        ARouter.getInstance().build(PATH_PUBLISH)
                .withString("videoPath", videoPath)
                .navigation();
    }

    public static void forwardPromotionVideo(String videoId) {
    ARouter.getInstance().build(PATH_VIDEO_PROMOTION).withString("videoId",videoId).navigation();
}
    public static void forwardEditQuestion(String videoId) {
        ARouter.getInstance().build(PATH_QUESTION_EDIT).withString("videoId",videoId).navigation();
    }
    public static void forwardSetingQuestion(String videoId) {
        ARouter.getInstance().build(PATH_VIDEO_SETTINGQUESTION).withString("videoId",videoId).navigation();
    }
    /**
     * isPromotion travels as a String, not a boolean, so the target must read it with the String
     * getter.
     */
    public static void forwardPromotionFansVideo(String fanVideoId,String isPromotion) {
        ARouter.getInstance().build(PATH_VIDEO_FANS_PROMOTION)
                .withString("fanVideoId",fanVideoId)
                .withString("isPromotion",isPromotion)
                .navigation();
    }
    /**
     * videoDuration is a long extra, so the target must read it as a long.
     */
    public static void forwardPreviewVideo(String videoPath, long videoDuration) {
        ARouter.getInstance().build(PATH_PREVIEW)
                .withString("videoPath", videoPath)
                .withLong("videoDuration", videoDuration)
                .navigation();
    }

    /**
     * Sets preview to false explicitly, so the edit screen receives all four extras: path,
     * duration, pictures and preview.
     */
    public static void forwardEditVideo(String videoPath, long videoDuration,ArrayList<String> picList) {
        ARouter.getInstance().build(PATH_VIDEO_EDIT)
                .withString("videoPath", videoPath)
                .withLong("videoDuration", videoDuration)
                .withStringArrayList("pic_list", picList)
                .withBoolean("preview", false)
                .navigation();
    }

    /**
     * Opens the same edit screen with only the picture list and the multi_pic flag. videoPath,
     * videoDuration and preview are not set, so the screen sees its own defaults for them.
     */
    public static void forwardEditVideo1(ArrayList<String> picList,boolean isMultiPic) {
        ARouter.getInstance().build(PATH_VIDEO_EDIT)
                .withStringArrayList("pic_list", picList)
                .withBoolean("multi_pic", isMultiPic)
                .navigation();
    }

    /**
     * The path goes under key_video_editer_path, the only extra this screen receives.
     */
    public static void forwardTxEditVideo(String videoPath) {
        ARouter.getInstance().build(PATH_VIDEO_PREPRO)
                .withString("key_video_editer_path", videoPath)
                .navigation();
    }

    /**
     * Uses the same keys as forwardEditVideo1 (multi_pic, pic_list) but routes to PATH_PIC_EDIT.
     */
    public static void forwardPicEdit(boolean multipic, ArrayList<String> list) {
        ARouter.getInstance().build(PATH_PIC_EDIT)
                .withBoolean("multi_pic",multipic)
                .withStringArrayList("pic_list", list)
                .navigation();
    }

    /**
     * NEW_TASK together with CLEAR_TASK ends the current task's activities before the launcher
     * starts. The launcher becomes the root of a fresh task, and Back cannot return to the old
     * screens.
     */
    public static void forwardLauncher() {
        ARouter.getInstance().build(PATH_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * All five values, the id lists included, are passed as plain Strings, so any list must
     * already be encoded in one String by the caller.
     */
    public static void forwardCollect(String topicId, String topicName, String channelNames, String hotIds, String nearIds) {
        ARouter.getInstance().build(PATH_COLLECT)
                .withString("topic_id",topicId)
                .withString("topic_name",topicName)
                .withString("channelNames",channelNames)
                .withString("hotIds",hotIds)
                .withString("nearIds",nearIds)
                .navigation();
    }

    /**
     * Defaults imEnable to true: forwardUserHome(uid) equals forwardUserHome(uid, true).
     */
    public static void forwardUserHome(String toUid) {
        forwardUserHome(toUid,true);
    }

    public static void forwardUserHome(String toUid,boolean imEnable) {
        ARouter.getInstance().build(PATH_USER_HOME)
                .withString("toUid", toUid)
                .withBoolean("imEnable", imEnable)
                .navigation();
    }

    public static void forwardTeamMoney(String toUid, String toName) {
        ARouter.getInstance().build(PATH_TEAM_MONEY)
                .withString("toUid", toUid)
                .withString("toName", toName)
                .navigation();
    }

    public static void forwardLogin() {
        ARouter.getInstance().build(PATH_LOGIN).navigation();
    }

    public static void forwardAccountInfos() {
        ARouter.getInstance().build(MY_ACCOUNT_INFOS).navigation();
    }

    public static void forwardPersonalTask() {
        ARouter.getInstance().build(PATH_PERSONAL_TASK).navigation();
    }
    public static void forwardBookList() {
        ARouter.getInstance().build(ADDRESS_BOOK_ACTIVITY).navigation();
    }

    public static void forwardInvitationProgressActivity(){
        ARouter.getInstance().build(PATH_INVITATION_PROGRESS).navigation();
    }
    public static void forwardTaskMain(){
        ARouter.getInstance().build(PATH_TASK_MAIN).navigation();
    }

    public static void forwardMessage(){
        ARouter.getInstance().build(PATH_MAIN_MESSAGE).navigation();
    }

    /**
     * navigation(activity, requestCode) starts the screen for a result, so whatever it returns
     * arrives in that activity's onActivityResult with the same requestCode.
     */
    public static void forwardAtFriend(AbsActivity activity, int requestCode) {
        ARouter.getInstance().build(PATH_AT_FRIEND).navigation(activity, requestCode);
    }

}
