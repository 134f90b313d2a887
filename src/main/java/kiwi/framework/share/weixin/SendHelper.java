package kiwi.framework.share.weixin;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.UUID;

import kiwi.framework.share.IShare;

/**
 * Wraps a media object with the share's title, message and thumbnail and sends it to the WeiXin
 * scene given as type (WeiXinModel.TYPE_*).
 */
class SendHelper {

    static void send(IWXAPI api, WXMediaMessage.IMediaObject obj, IShare share, int type) {
        WXMediaMessage message = new WXMediaMessage(obj);
        message.title = share.getTitle();
        message.description = share.getMessage();
        if (share.getImage() != null) {
            message.setThumbImage(share.getImage());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = UUID.randomUUID().toString();
        req.message = message;
        req.scene = type;
        api.sendReq(req);
    }
}
