package com.brimelin.common;

/**
 * 全局的状态
 */
public class Constants {
    /**
     * 答题: the question being answered, the one the answers were collected for, the answers so far
     * ("a,b,"), the time watched
     */
    public static String servid = "";
    public static String ans_servid = "";
    public static String ans_btns = "";
    public static String ans_mytimes = "";
    /**
     * "1" after logout
     */
    public static String PLAY_END = "";
}
