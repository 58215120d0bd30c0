package io.rong.imkit;

import android.content.Context;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the RongCloud chat SDK (io.rong), plain: keeps what it is given (current user,
 * user info provider and cache, the message-icon flags); connect answers onSuccess with the token
 * as user id; opening a private chat starts no chat, it only says so in a Toast.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private UserInfo currentUserInfo;
    private UserInfo cachedUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        cachedUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void enableNewComingMessageIcon(boolean state) {
        newComingMessageIcon = state;
    }

    public void enableUnreadMessageIcon(boolean state) {
        unreadMessageIcon = state;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Toast.makeText(context, "聊天功能暂不可用：" + title, Toast.LENGTH_SHORT).show();
    }
}
