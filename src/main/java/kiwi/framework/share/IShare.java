/*
 * Share contract: content is set through chained setters, read back through getters, and sent with
 * send for a given type.
 */
package kiwi.framework.share;

import android.content.Context;
import android.graphics.Bitmap;

@SuppressWarnings("ALL")
public interface IShare {

    /**
     * Value meaning no type; Type is an empty marker annotation.
     */
    int TYPE_NULL = -1;

    @interface Type {
    }

    String getTitle();

    String getMessage();

    String getTarget();

    String getImageUrl();

    Bitmap getImage();

    IShare title(String title);

    IShare message(String message);

    IShare target(String target);

    IShare image(String imageUrl);

    IShare image(Bitmap image);

    void send(Context context, @Type int type);
}
