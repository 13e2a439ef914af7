/* Stand-in for the WeChat OpenSDK (not available here): the shared message: its object, title, text and thumbnail. */
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /** What a message carries (an image, a mini program...). */
    public interface IMediaObject {
    }
}
