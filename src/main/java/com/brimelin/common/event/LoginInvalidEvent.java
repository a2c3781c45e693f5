package com.brimelin.common.event;

/**
 * 登录失效
 */
public class LoginInvalidEvent {
}
