/*
 * Field-free EventBus events that SessionManager posts on login and on logout.
 */
package com.telvolor.shangfu.event;

public class AuthEvents {

    public static class LoginEvent {
    }

    public static class LogoutEvent {
    }
}
