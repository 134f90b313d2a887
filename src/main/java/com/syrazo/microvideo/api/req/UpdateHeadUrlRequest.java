/*
 * Carries a customer id and an image encoded as a Base64 string for a head picture upload.
 */
package com.syrazo.microvideo.api.req;

import android.graphics.Bitmap;
import android.util.Base64;

import com.syrazo.microvideo.api.entity.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class UpdateHeadUrlRequest implements Serializable {

    /**
     * ImgBase64 : string
     * CustomerId : 123
     */

    private String ImgBase64;
    private int CustomerId;

    /**
     * Takes only the customer id from the login info, and a null info throws NullPointerException.
     * The image has to be set separately through one of the setImgBase64 overloads.
     */
    public UpdateHeadUrlRequest(LoginInfo info) {
        CustomerId = info.getCustomerId();
    }

    public String getImgBase64() {
        return ImgBase64;
    }

    /**
     * Compresses the bitmap to PNG, which is lossless, so the quality value 100 has no effect. The
     * bytes are then Base64-encoded with NO_WRAP so the string holds no line breaks, and the
     * result is stored through the String overload.
     */
    public void setImgBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        setImgBase64(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
    }

    public void setImgBase64(String ImgBase64) {
        this.ImgBase64 = ImgBase64;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    @Override
    public String toString() {
        return "UpdateHeadUrlRequest{" +
                "ImgBase64='" + ImgBase64 + '\'' +
                ", CustomerId=" + CustomerId +
                '}';
    }
}
