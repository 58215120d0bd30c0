/*
 * Opens a RongCloud private chat with a given friend. doConnection connects with the token
 * asynchronously; on success it marks the static connected flag, registers the logged-in user from
 * the application's userBeanB, caches the friend's id, name and avatar, and starts the chat in the
 * given activity. Failure callbacks only log. Two private helpers turn a RongFriends into a
 * URL-encoded Java-serialized string and store it in the "friend" SharedPreferences file under
 * "person".
 */
package com.sellavel.lingsan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.bean.RongFriends;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;

public class RongTalk {

    public static boolean isRongCloudConnected = false;

    private static final String TAG = "RongTalk";

    public static void doConnection(final Activity activity, String token, final String friendCardId,
                                    final String friendName, final String friendImg) {
        // The callback runs later, after the connect attempt completes; the activity and friend
        // fields are captured for use then.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String info) {
                Log.e("onSuccess==========", info.toString());
                // The flag is set only on success and is never cleared in this class, so it
                // reflects whether any connect has succeeded.
                isRongCloudConnected = true;
                if (RongIM.getInstance() != null) {
                    //设置当前用户
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(MyApplication.getInstance().userBeanB.getCardId(), MyApplication.getInstance().userBeanB.getUsername(),
                                    Uri.parse(MyApplication.getInstance().userBeanB.getImg())));

                    // Caching the friend's info lets the chat screen show their name and avatar
                    // for friendCardId.
                    RongIM.getInstance().refreshUserInfoCache(
                            new UserInfo(friendCardId, friendName,
                                    Uri.parse(friendImg)));
                    new RongFriends(friendCardId, friendName, friendImg);
                    if (RongIM.getInstance() != null) {
                        System.out.println("----启动会话----");
                        // friendCardId is the conversation target and friendName its title.
                        RongIM.getInstance().startPrivateChat(activity, friendCardId, friendName);
                    }
                }

            }

            /**
             *
             * 返回error及对应信息。
             */
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error no chat is opened and isRongCloudConnected is left as it was.
                Log.e("info", e.toString());
            }

            /**
             * 返回token错误。
             */
            @Override
            public void onTokenIncorrect() {
                // An incorrect token is only printed; nothing retries or reports it to the caller.
                System.out.println("------onTokenIncorrect-------");
            }
        });
    }

    private static String MySerialize(RongFriends friend) throws IOException {
        // 用于存储序列化后的数据
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        /*****************将对象序列化**********************/
        ObjectOutputStream oout = new ObjectOutputStream(out);
        // RongFriends must implement Serializable, otherwise writeObject throws
        // NotSerializableException, which propagates as the declared IOException.
        oout.writeObject(friend);
        // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes can be recovered
        // from the string; URL-encoding then turns the control and high characters into ASCII
        // escapes.
        String serStr = out.toString("ISO-8859-1");        //将字节流按ISO-8859-1转成字符串
        serStr = URLEncoder.encode(serStr, "UTF-8");
        /*****************将对象序列化**********************/
        oout.close();
        out.close();

        Log.d(TAG, "serialize str =" + serStr);

        return serStr;
    }

    private static void saveObject(Activity activity, String fSerializeStr) {
        SharedPreferences sp = activity.getSharedPreferences("friend", Context.MODE_APPEND);

        SharedPreferences.Editor editor = sp.edit();
        // The marker is appended to the stored value, but putString overwrites the "person" key,
        // so each call leaves only the latest string plus marker.
        fSerializeStr += "=A=";// 用于分割字符串
        editor.putString("person", fSerializeStr);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
}
