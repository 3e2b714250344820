/*
 * Tests the WeChat login started by SdkFacade.login against the ServerRule server. The login
 * fetches the WeChat app id from the server, then starts WeChat. WeChat's answer intent is
 * delivered to WxEntryActivity, after which the token, user info and bind requests run and the
 * account is saved. The login state, login mode, WeChatApp and the account are static, so setUp
 * and tearDown save, restore or reset them to keep tests from leaking into each other. Heard
 * records what the callback received.
 */
package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WeChatApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.SdkFacade;
import app.sdk.common.net.AppConfig;
import app.sdk.common.net.UserProfile;
import core.lib.data.account.AccountManager;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application application = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    /**
     * Static AppConfig values saved in setUp and put back in tearDown.
     */
    private int savedState;
    private int savedMode;

    /** What the login callback heard. */
    private static class Heard implements WxLoginCallback {
        boolean success;
        Integer code;
        String error;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onFailure(int code, String error) {
            this.code = code;
            this.error = error;
        }

        /**
         * True once either callback has run; used as the wait condition.
         */
        boolean any() {
            return success || code != null;
        }
    }

    @Before
    public void setUp() {
        savedState = AppConfig.wxLoginState;
        savedMode = AppConfig.loginMode;
        // Every test starts with login state 0, whatever an earlier test left.
        AppConfig.wxLoginState = 0;
        unbindAccount();
    }

    /** The account is kept in memory across tests: each test starts and ends with an unbound one. */
    private static void unbindAccount() {
        // An empty profile carries no user id or WeChat ids, which leaves isLoggedIn false.
        AccountManager.getInstance().saveUser(UserProfile.fromJson("{}"));
    }

    @After
    public void tearDown() {
        AppConfig.wxLoginState = savedState;
        AppConfig.loginMode = savedMode;
        WeChatApp.reset();
        unbindAccount();
    }

    /** Logs in and lets the WeChat app's answer reach the entry activity. */
    private void loginThroughWeChat() {
        SdkFacade.login(application, heard);
        // The WeChat app id comes from the server first, then WeChat is asked.
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait. The wait lasts
        // until the server has answered and WeChat has been started.
        ServerRule.idleUntil(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        Intent answer = started[0];
        // The answer must resolve to an activity alias whose target is WxEntryActivity.
        assertEquals(WxEntryActivity.class.getName(),
                application.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        // Creating the entry activity with the answer intent passes WeChat's response on to the
        // login flow.
        Robolectric.buildActivity(WxEntryActivity.class, answer).create();
        // Waits until success or failure is heard.
        ServerRule.idleUntil(heard::any);
    }

    @Test
    public void loginBindsTheWeChatUserSavesTheAccountAndTellsTheApp() throws Exception {
        boolean[] broadcast = new boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = true;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(application);
        // Registered before the login so the success broadcast cannot be missed, and unregistered
        // in finally so the receiver never outlives the test.
        broadcasts.registerReceiver(receiver, new IntentFilter("action_wx_login"));
        try {
            loginThroughWeChat();
            ServerRule.idleUntil(() -> broadcast[0]);
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }

        assertTrue(heard.success);
        // The token request must use the app id and secret the server handed out. The test expects
        // the openid to be openid- plus the code, and then checks the userinfo and bind requests
        // against it.
        JSONObject token = server.server.received("/sns/oauth2/access_token").get(0);
        assertEquals(server.server.wxAppId, token.getString("appid"));
        assertEquals(server.server.wxAppSecret, token.getString("secret"));
        String openId = "openid-" + token.getString("code");
        assertEquals(openId, server.server.received("/sns/userinfo").get(0).getString("openid"));
        JSONObject bind = server.server.received("/sdk/user/bindWx").get(0);
        assertEquals(openId, bind.getString("openId"));
        assertEquals("union-" + openId, bind.getString("unionId"));
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.isLoggedIn());
        assertTrue(account.getUserId() > 0);
        // Once bound, the account id is the user id as text.
        assertEquals(String.valueOf(account.getUserId()), account.getAccountId());
    }

    @Test
    public void anAccountAlreadyBoundSucceedsAtOnceWithoutWeChat() {
        // A profile with a user id and WeChat ids counts as bound, so the login succeeds
        // synchronously without starting any activity.
        AccountManager.getInstance().saveUser(
                UserProfile.fromJson("{\"userId\":7,\"accountId\":\"7\",\"openId\":\"o7\",\"unionId\":\"u7\"}"));

        SdkFacade.login(application, heard);

        assertTrue(heard.success);
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void loginDisabledFailsAtOnce() {
        // Login mode 1 makes the login fail synchronously with ERR_LOGIN_DISABLED.
        AppConfig.loginMode = 1;

        SdkFacade.login(application, heard);

        assertEquals(Integer.valueOf(WxErrorCodes.ERR_LOGIN_DISABLED), heard.code);
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void withoutWeChatInstalledLoginFailsWithItsMessage() {
        WeChatApp.installed = false;

        SdkFacade.login(application, heard);
        // Unlike the disabled case, this failure is only heard after the looper runs, hence the
        // wait.
        ServerRule.idleUntil(heard::any);

        assertEquals(Integer.valueOf(WxErrorCodes.ERR_WX_NOT_INSTALLED), heard.code);
        assertEquals("未安装微信", heard.error);
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void aUserWhoCancelsIsToldTheCancelCodeAndTheServerHearsOfIt() throws Exception {
        // WeChat answers with a cancel. The cancel code reaches the callback, and an error report
        // reaches the server.
        WeChatApp.answer = WeChatApp.Answer.CANCEL;

        loginThroughWeChat();

        assertEquals(Integer.valueOf(BaseResp.ErrCode.ERR_USER_CANCEL), heard.code);
        assertEquals("user cancelled the sign-in", server.received("/sdk/report/error", 1).get(0).getString("message"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void anAnswerWithAnotherStateIsDeniedAndNoTokenIsAsked() {
        // The answer carries a state other than the one sent, so the flow stops before any token
        // request.
        WeChatApp.tamperState = true;

        loginThroughWeChat();

        assertEquals(Integer.valueOf(BaseResp.ErrCode.ERR_AUTH_DENIED), heard.code);
        assertTrue(server.server.received("/sns/oauth2/access_token").isEmpty());
    }

    @Test
    public void anEmptyUserInfoFailsTheLoginAndIsReported() throws Exception {
        // The server returns empty user info, so the login fails before bindWx and the account
        // stays unbound.
        server.server.emptyUserInfo = true;

        loginThroughWeChat();

        assertEquals(Integer.valueOf(WxErrorCodes.ERR_EMPTY_USER_INFO), heard.code);
        assertEquals("err_get_user_info", server.received("/sdk/report/error", 1).get(0).getString("event"));
        assertTrue(server.server.received("/sdk/user/bindWx").isEmpty());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
