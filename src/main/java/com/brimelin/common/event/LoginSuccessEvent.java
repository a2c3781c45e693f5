package com.brimelin.common.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
}
