/* Stand-in for the WeChat OpenSDK (not available here): the sign-in request (scope, state) and its answer (code). */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public static final int TYPE = 1;

        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorisation code the app exchanges for its user. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return Req.TYPE;
        }
    }
}
