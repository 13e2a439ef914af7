package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Login, then sign-in once enough videos are watched, the balance it gives, and a withdrawal above it refused. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    private final BackendStandIn backend = new BackendStandIn();
    private final OkHttpClient http = new OkHttpClient();
    private String base;
    private String token = "";

    @Before public void start() throws Exception { base = backend.start(); }
    @After public void stop() { backend.stop(); }

    private JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(base + path.substring(1)).header("accessToken", token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test public void loginSignInBalanceAndRefusedWithdrawal() throws Exception {
        JsonObject login = post("/activity/login/loginIn", "{\"code\":\"wx-code-1\"}").getAsJsonObject("data");
        token = login.get("token").getAsString();
        JsonObject info = post("/activity/login/userInfo", "{}");
        assertEquals(login.getAsJsonObject("user").get("id"), info.getAsJsonObject("data").getAsJsonObject("user").get("id"));

        // Day one needs five watched videos.
        assertNotEquals("2000", post("/sn-video/user/daySign", "{}").get("code").getAsString());
        for (int i = 0; i < 5; i++) post("/sn-video/user/doTask", "{\"taskType\":1,\"outTradeNo\":\"t" + i + "\"}");
        assertNotEquals("2000", post("/sn-video/user/doTask", "{\"taskType\":1,\"outTradeNo\":\"t0\"}").get("code").getAsString());
        JsonObject sign = post("/sn-video/user/daySign", "{}");
        assertEquals("2000", sign.get("code").getAsString());
        assertEquals(1, sign.getAsJsonObject("data").get("seriesDay").getAsInt());
        assertNotEquals("2000", post("/sn-video/user/daySign", "{}").get("code").getAsString());

        JsonObject account = post("/sn-video/user/accountCount", "{}").getAsJsonObject("data");
        assertEquals("0.1", account.get("totalBalance").getAsString());
        assertEquals("0.25", account.get("prizeBalance").getAsString());
        assertEquals("0.35", account.get("totalAmount").getAsString());
        JsonObject today = post("/sn-video/user/todayTaskCount", "{}").getAsJsonObject("data");
        assertEquals(true, today.get("todaySign").getAsBoolean());
        assertEquals(5, today.get("prizeVideoNum").getAsInt());

        // 0.3 from the main balance (0.1) and the instant 0.25 are both over what is there.
        assertNotEquals("2000", post("/sn-video/user/draw", "{\"type\":1}").get("code").getAsString());
        assertNotEquals("2000", post("/sn-video/user/draw", "{\"type\":0}").get("code").getAsString());
        account = post("/sn-video/user/accountCount", "{}").getAsJsonObject("data");
        assertEquals("0.1", account.get("totalBalance").getAsString());
        assertEquals("0.25", account.get("prizeBalance").getAsString());
        assertEquals(6, post("/sn-video/user/accountDetail", "{\"limit\":10,\"page\":1}").getAsJsonObject("data").getAsJsonArray("records").size());
    }
}
