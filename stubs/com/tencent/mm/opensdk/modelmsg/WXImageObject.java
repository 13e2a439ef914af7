/* Stand-in for the WeChat OpenSDK (not available here): an image shared as it is. */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public final class WXImageObject implements WXMediaMessage.IMediaObject {
    public final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
