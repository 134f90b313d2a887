/*
 * Builds the share targets shown by ShareFragment. getShareList creates five ShareItem subclasses
 * in display order, and each reads strings, resources and services through the presenter's
 * getContext when tapped. Four of them ask Share.get whether the target app is installed, then
 * send a web share titled with the app name and return true, or show a short toast and return
 * false. The fifth copies the URL to the clipboard and always returns true.
 */
package com.syrazo.microvideo.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrazo.microvideo.R;
import com.syrazo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.dollar.$;
import kiwi.framework.share.IShare;
import kiwi.framework.share.Share;
import kiwi.framework.share.qq.QQModel;
import kiwi.framework.share.weixin.WeiXinModel;

public class SharePresenter extends BasePresenter<ShareView> {


    public SharePresenter(ShareView view) {
        super(view);
    }

    /**
     * A new list and new items are built on every call, so each caller holds its own copy;
     * getContext must be non-null here because the labels are read immediately.
     */
    public List<ShareItem> getShareList() {
        List<ShareItem> list = new ArrayList<>();
        // Share.WEIXIN backs both of the first two items; they differ only in the code passed to
        // send.
        list.add(new ShareItem(R.mipmap.ic_time_line, getContext().getString(R.string.weixin_in_time)) {
            @Override
            public boolean onShare(String url) {
                // Returns false without sharing when the app is missing, so a caller can tell a
                // shown toast apart from a started share.
                if (Share.get(Share.WEIXIN).isAppInstall()){
                    Share.get(Share.WEIXIN)
                            .web(url)
                            .title(getContext().getString(R.string.app_name))
                            .send(getContext(), WeiXinModel.TYPE_TIME_LINE);
                    return true;
                } else {
                    $.toast(getContext()).text(R.string.please_install_weixin).shortShow();
                    return false;
                }
            }
        });
        list.add(new ShareItem(R.mipmap.ic_weixin, getContext().getString(R.string.weixin_friends)) {
            @Override
            public boolean onShare(String url) {
                if (Share.get(Share.WEIXIN).isAppInstall()) {
                    Share.get(Share.WEIXIN)
                            .web(url)
                            .title(getContext().getString(R.string.app_name))
                            .send(getContext(), WeiXinModel.TYPE_FRIEND);
                    return true;
                } else {
                    $.toast(getContext()).text(R.string.please_install_weixin).shortShow();
                    return false;
                }

            }
        });
        list.add(new ShareItem(R.mipmap.ic_qq, getContext().getString(R.string.qq_friends)) {
            @Override
            public boolean onShare(String url) {
                // Unlike the two Share.WEIXIN items, this one sets an empty message before sending
                // with QQModel.TYPE_QQ.
                if (Share.get(Share.QQ).isAppInstall()) {
                    Share.get(Share.QQ)
                            .web(url)
                            .title(getContext().getString(R.string.app_name))
                            .message("")
                            .send(getContext(), QQModel.TYPE_QQ);
                    return true;
                } else {
                    $.toast(getContext()).text(R.string.please_install_qq).shortShow();
                    return false;
                }
            }
        });
        list.add(new ShareItem(R.mipmap.ic_weibo, getContext().getString(R.string.weibo)) {
            @Override
            public boolean onShare(String url) {
                if (Share.get(Share.WEIBO).isAppInstall()){
                    // The logo bitmap is decoded from R.drawable.login_logo on every tap and
                    // attached as the share image; this is the only item that sends an image, and
                    // it uses send type IShare.TYPE_NULL.
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.login_logo);
                    Share.get(Share.WEIBO)
                            .web(url)
                            .image(bitmap)
                            .message("")
                            .title(getContext().getString(R.string.app_name))
                            .send(getContext(), IShare.TYPE_NULL);
                    return true;
                } else {
                    $.toast(getContext()).text(R.string.please_install_sina_weibo).shortShow();
                    return false;
                }
            }
        });
        list.add(new ShareItem(R.mipmap.ic_copy_link, getContext().getString(R.string.copy_link)) {
            @Override
            public boolean onShare(String url) {
                // Copying needs no installed app, so this item has no check and always reports
                // success; the clip has a null label and holds the URL as plain text.
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, url);
                manager.setPrimaryClip(clip);
                $.toast(getContext()).text(R.string.copy_success).shortShow();
                return true;
            }
        });
        return list;
    }
}
