// Stand-in for the KakaoLink SDK: shares a text template to KakaoTalk with a plain ACTION_SEND intent (stubs/, not the real library).
package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import java.util.Map;

public class KakaoLinkService {
    static final String TALK = "com.kakao.talk";
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();
    private KakaoLinkService() { }
    public static KakaoLinkService getInstance() { return INSTANCE; }

    /** serverCallbackArgs are ignored: there is no Kakao server to call back. */
    public void sendDefault(Context context, TextTemplate template, Map<String, String> serverCallbackArgs, ResponseCallback<KakaoLinkResponse> callback) {
        try {
            context.getPackageManager().getPackageInfo(TALK, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) callback.onFailure(new ErrorResult("KakaoTalk (" + TALK + ") is not installed"));
            return;
        }
        // The real SDK sends a KakaoLink template through Kakao; this stub flattens it into text:
        // the text, then the button title and the mobile-web URL (else the web URL), shared as
        // ACTION_SEND.
        StringBuilder text = new StringBuilder(template.getText() == null ? "" : template.getText());
        LinkObject link = template.getLink();
        String url = link == null ? null : (link.getMobileWebUrl() != null ? link.getMobileWebUrl() : link.getWebUrl());
        if (template.getButtonTitle() != null || url != null) {
            text.append('\n');
            if (template.getButtonTitle() != null) text.append(template.getButtonTitle());
            if (url != null) text.append(template.getButtonTitle() != null ? " " : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())
                .setPackage(TALK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onFailure(new ErrorResult("KakaoTalk cannot receive a share: " + e.getMessage()));
            return;
        }
        if (callback != null) callback.onSuccess(new KakaoLinkResponse());
    }
}
