/*
 * Keeps the signed-in session as a token and a User, each cached in a static field and persisted
 * in the default SharedPreferences under CURRENT_TOKEN and CURRENT_USER, with the user stored as
 * JSON. The getters load from preferences only when the cache is empty, so a session outlives the
 * process. A session counts as logged in only when both are present. loginOut clears both layers,
 * then posts LogoutEvent and opens LoginActivity.
 */
package com.telvolor.shangfu;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telvolor.shangfu.event.AuthEvents;
import com.telvolor.shangfu.application.BaseApplication;
import com.telvolor.shangfu.bean.User;
import com.telvolor.shangfu.util2.ClickUtils;
import com.telvolor.shangfu.util2.JsonUtils;
import com.telvolor.shangfu.fragments.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class SessionManager {

    private static String token = ""; //用户token
    private static User user; //当前用户信息

    /**
     * 获取用户token
     */
    public static String getToken() {
        // A null token, as loginOut leaves it, also counts as empty, so the next call rereads
        // preferences instead of returning null.
        if (TextUtils.isEmpty(token)) {
            token = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getString("CURRENT_TOKEN", "");
        }
        return token;
    }

    /**
     * 绑定用户token
     */
    public static void bindToken(Context context, String token) {
        SessionManager.token = token;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("CURRENT_TOKEN", token).apply();
    }

    /**
     * 绑定用户信息
     */
    public static void bindUser(Context context, User user) {
        SessionManager.user = user;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("CURRENT_USER", JsonUtils.toJSONString(user)).apply();
        // LoginEvent is posted here and not in bindToken, so bind the token first: a subscriber
        // calling isLogin() would otherwise find no token and get false.
        EventBus.getDefault().post(new AuthEvents.LoginEvent());
    }

    /**
     * 获取用户信息
     */
    public static User getUser(Context context) {
        if (user == null) {
            user = JsonUtils.parseObject(PreferenceManager.getDefaultSharedPreferences(context).getString("CURRENT_USER", ""), User.class);
        }
        return user;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && getUser(BaseApplication.getInstance()) != null;
    }

    public static boolean isLogin(Context context) {
        if (!isLogin()) {
            context.startActivity(new Intent(
                    context,
                    LoginActivity.class)
            );
            return false;
        }
        return true;
    }

    public static void loginOut(Context context) {
        user = null;
        token = null;
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("CURRENT_USER").remove("CURRENT_TOKEN").apply();
        // The clearing above runs on every call; only the event and the navigation are skipped
        // when isFastDoubleClick(1000L) returns true.
        if (!ClickUtils.isFastDoubleClick(1000L)) {
            EventBus.getDefault().post(new AuthEvents.LogoutEvent());
            if (BaseApplication.getInstance().currentActivity() instanceof LoginActivity) return;
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
