/*
 * Checks the app's HTTP layer against a live server: signed calls sent through AccountManager
 * after login, a call whose params change after signing, a signed GET sent straight through
 * NetWorkLogicManager, the success rule of the response envelope, and that the source tree pairs
 * each Request class with a loadable Response. send() is the shared path for the AccountManager
 * cases: it fits a callback that turns success or failure into one string and waits for that
 * string. The session checks rely on no login being present when the first test starts.
 */
package mobi.ixderia.littlegamecenter.network;

import com.zhy.http.okhttp.callback.IBaseCallBack;
import com.zhy.http.okhttp.logic.NetWorkLogicManager;
import com.zhy.http.okhttp.protocol.BaseRequest;
import com.zhy.http.okhttp.protocol.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.IAccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.account.CheckVersionResponse;
import mobi.ixderia.littlegamecenter.network.account.UserInfoDetailRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 76: the signed HTTP layer, the response envelope and the session in AccountManager. */
@RunWith(AppTestRunner.class)
public class NetworkTest {

    private static String send(UserInfoDetailRequest request, boolean tamper) throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        request.setCallBack(new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                // Success yields the uid the server returned; failure yields "failed: " plus its
                // message, so one string tells both apart.
                got.set(userInfo.getUid());
            }

            @Override
            public void getUserInfoFailed(String message) {
                got.set("failed: " + message);
            }
        });
        if (tamper) {
            // uid becomes "1" after the request was built, so the sent params no longer match what
            // was signed.
            request.addParams("uid", "1");
        }
        ((AccountManager) AccountManager.newInstance()).sendAppRequest(request);
        Launch.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void aLoggedInUsersSignedCallsReachTheServer() throws Exception {
        IAccountManager account = AccountManager.newInstance();
        assertFalse(account.isLogin());
        // With no session the uid is an empty string, not null.
        assertEquals("", account.getLoginUid());
        String uid = TestApp.login("15500007601").getUserInfo().getUid();
        assertEquals(uid, account.getLoginUid());
        assertTrue(account.isCurrentLoginUser(uid));
        // Appending "0" makes a different uid sharing the same prefix, which must not count as the
        // logged-in user.
        assertFalse(account.isCurrentLoginUser(uid + "0"));

        UserInfoDetailRequest request = new UserInfoDetailRequest(uid);
        assertEquals(uid, send(request, false));
        // The header is "Basic-" with a hyphen, then Base64 of the uid, a colon and the stored
        // access token, encoded as UTF-8.
        String basic = Base64.getEncoder().encodeToString((uid + ":" + SpApi.getAccessToken()).getBytes(StandardCharsets.UTF_8));
        assertEquals("Basic-" + basic, request.getmDataHeadMap().get("Authorization"));
        assertEquals("android", request.getmDataHeadMap().get("sys"));
    }

    @Test
    public void aParamChangedAfterSigningIsRefused() throws Exception {
        // The tampered request is refused, and the server's "sign error" reaches the failure
        // callback.
        assertEquals("failed: sign error", send(new UserInfoDetailRequest("2"), true));
    }

    @Test
    public void aSignedGetReachesTheServer() throws Exception {
        AtomicReference<BaseResponse> got = new AtomicReference<>();
        TimeByGetRequest request = new TimeByGetRequest();
        // The IBaseCallBack given to sendRequest receives the answer instead; any error fails the
        // test.
        request.setCallBack(null);
        new NetWorkLogicManager().sendRequest(request, false, new IBaseCallBack() {
            @Override
            public void OnSuccessCallBack(BaseResponse response) {
                got.set(response);
            }

            @Override
            public void OnErrorCallBack(Exception e, BaseRequest request) {
                throw new AssertionError(e);
            }
        });
        Launch.waitFor(() -> got.get() != null);
        // The cast holds only if NetWorkLogicManager chose TimeByGetResponse from the request's
        // class name; time holds the raw data string, which must contain "time".
        TimeByGetResponse response = (TimeByGetResponse) got.get();
        assertTrue(response.getMessage(), response.isSuccess() && response.time.contains("time"));
    }

    @Test
    public void theEnvelopeCountsCodes200And0AsSuccess() throws Exception {
        // One object parses three bodies in turn, each setting success from its own code: 0 and
        // 200 pass, 466 fails and its msg becomes the message.
        CheckVersionResponse response = new CheckVersionResponse();
        response.parseJsonObject("{\"code\":0,\"data\":\"\"}");
        assertTrue(response.isSuccess());
        response.parseJsonObject("{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        assertTrue(response.isSuccess());
        response.parseJsonObject("{\"code\":466,\"msg\":\"coins short\",\"data\":\"\"}");
        assertFalse(response.isSuccess());
        assertEquals("coins short", response.getMessage());
    }

    /** NetWorkLogicManager finds each answer's class from the request's name: every Request has one. */
    @Test
    public void everyRequestHasItsResponse() throws Exception {
        // A relative path, so the test must run with the module directory as its working
        // directory.
        Path root = Paths.get("src/main/java");
        List<String> missing;
        try (Stream<Path> files = Files.walk(root.resolve("mobi/ixderia/littlegamecenter/network"))) {
            // Each path becomes a class name, so
            // mobi/ixderia/littlegamecenter/network/account/UserInfoDetailRequest.java turns into
            // mobi.ixderia.littlegamecenter.network.account.UserInfoDetailResponse.
            missing = files.map(p -> root.relativize(p).toString())
                    .filter(p -> p.endsWith("Request.java") && !p.endsWith("BaseAppRequest.java"))
                    .map(p -> p.replace(File.separatorChar, '.').replace(".java", "").replace("Request", "Response"))
                    .filter(name -> {
                        try {
                            // A name counts as missing if its class cannot be loaded, has no
                            // accessible no-argument constructor, or builds something other than a
                            // BaseAppResponse.
                            return !(Class.forName(name).getDeclaredConstructor().newInstance() instanceof BaseAppResponse);
                        } catch (ReflectiveOperationException e) {
                            return true;
                        }
                    }).collect(Collectors.toList());
        }
        // Comparing with an empty list prints the missing names when it fails.
        assertEquals(List.of(), missing);
    }
}
