/* Stand-in for the WeChat OpenSDK (not available here): a mini-program page shared as a card. */
package com.tencent.mm.opensdk.modelmsg;

public final class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
