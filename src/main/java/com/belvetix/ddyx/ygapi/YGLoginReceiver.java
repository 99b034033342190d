/*
 * Turns login broadcasts from the yllgame SDK into numbered events for
 * MentorContext.OnEvent. It handles only the "com.yllgame.sdk.loginReceiver" action, whose
 * "info_key" extra carries a GameUserInfoEntity. The entity's type picks the event code and its
 * payload. A successful login (type 1) sends two events in this order: a JSON summary under 1051,
 * then the last region string under 1055. Other types send either the nickname or a fixed key
 * string. Type 3 only logs, and unlisted types are ignored. The events reach the game only once
 * Mentor.Init has created the context.
 */
package com.belvetix.ddyx.ygapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tortelix.plugin.APICode;
import com.tortelix.plugin.DLog;
import com.belvetix.ddyx.MentorContext;
import com.yllgame.sdk.entity.GameUserInfoEntity;
import com.yllgame.sdk.utils.LogUtils;

public class YGLoginReceiver extends BroadcastReceiver {
    private static final String TAG = "YGLoginReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 登录接口成功后，登录方法的回调结果
        LogUtils.logEForDeveloper("登陆广播:  " + intent.getAction());
        if ("com.yllgame.sdk.loginReceiver".equals(intent.getAction())) {
            GameUserInfoEntity infoEntity = (GameUserInfoEntity) intent.getExtras().getSerializable("info_key");
            Log.w(TAG, "Login Result Type = " + infoEntity.getType());
            if(infoEntity.getType() == 1)
            {
                JsonObject userloginresult = new JsonObject();
                userloginresult.addProperty("nickname" , infoEntity.getNickName());
                userloginresult.addProperty("openuserid" , infoEntity.getOpenUserId());
                userloginresult.addProperty("accessToken" , infoEntity.getAccessToken());
                userloginresult.addProperty("type" , infoEntity.getType());

                // Produces compact JSON with keys in insertion order, for example
                // {"nickname":"A","openuserid":"7","accessToken":"t","type":1}.
                String message = userloginresult.toString();
                MentorContext.OnEvent(APICode.kLoginSuccess , message);
                String lastRegion = infoEntity.getLastRegion();
                DLog.w(TAG , "userinfo region: " + lastRegion);
                MentorContext.OnEvent(APICode.kYGGetUserLastLanguageSuccess , lastRegion);
            }
            else if(infoEntity.getType() == -1)
            {
                MentorContext.OnEvent(APICode.kLoginFail , infoEntity.getNickName());
            }else if(infoEntity.getType() == -1001)
            {
                MentorContext.OnEvent(APICode.kYGAccountRemote , infoEntity.getNickName());
            }else if(infoEntity.getType() == -1000)
            {
                MentorContext.OnEvent(APICode.kYGAccountBlock , "kYGAccountBlock");
            }
            else if(infoEntity.getType() == -1002)
            {
                MentorContext.OnEvent(APICode.kYGTokenOverdue , "kYGTokenOverdue");
            }
            else if(infoEntity.getType() == 3)
            {
                Log.w(TAG, "修改昵称成功");
            }
            else if(infoEntity.getType() == 0)
            {
                MentorContext.OnEvent(APICode.kLogoutSuccess , "kLogoutSuccess");
            }
            else if(infoEntity.getType() == -1003)
            {
                // 账号冻结
                MentorContext.OnEvent(APICode.kYGAccountExpired , "kYGAccountExpired");
            }
            else if(infoEntity.getType() == 4)
            {
                // 账号注销
                MentorContext.OnEvent(APICode.kYGAccountCancel , "kYGAccountCancel");
            }
        }
    }
}
