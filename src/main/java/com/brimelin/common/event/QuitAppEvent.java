package com.brimelin.common.event;

/**
 * 退出app
 */
public class QuitAppEvent {
}
