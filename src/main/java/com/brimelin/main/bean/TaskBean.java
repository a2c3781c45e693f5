/*
 * Groups empty subclasses of PersionTaskCenterBean's ListBean and PicBean under three task
 * categories plus pictures. They add no fields, so any field change in those parent beans reaches
 * these types too.
 */
package com.brimelin.main.bean;

/**
 * 旧任务中心(TaskMainActivity)的列表项, 与个人任务中心的同名项字段相同
 */
public class TaskBean {

    //推广任务
    public static class SignTaskBean {
        public static class ListBean extends PersionTaskCenterBean.ListBean {
        }
    }

    //创作任务
    public static class CreatorTaskBean {
        public static class ListBeanX extends PersionTaskCenterBean.ListBean {
        }
    }

    //互动任务
    public static class InteractionTaskBean {
        public static class ListBeanXX extends PersionTaskCenterBean.ListBean {
        }
    }

    public static class PicBean extends PersionTaskCenterBean.PicBean {
    }
}
