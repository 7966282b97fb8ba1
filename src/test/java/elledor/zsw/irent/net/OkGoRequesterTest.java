/*
 * Checks that OkGoRequester sends a request to a URL, turns the JSON answer into a BaseResponse
 * and attaches the ApiRequest that was sent. A loopback HttpServer answers two fixed paths, one
 * with JSON and one with an HTML page. fetch() starts the request, runs the main looper until
 * onSuccess hands over an Observable, and returns that Observable's first item.
 */
package elledor.zsw.irent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import elledor.zsw.irent.entitys.BaseResponse;
import elledor.zsw.irent.entitys.request.BaseModel;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class OkGoRequesterTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which fetch() reads back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/api/ok", "{\"code\":200,\"message\":\"done\",\"data\":{\"name\":\"x\"}}");
        answer("/api/garbage", "<html>not json</html>");
        server.start();
    }

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, which is not always the same as the
            // string length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private BaseResponse fetch(String path, ApiRequest[] sent) throws Exception {
        // One-element arrays let the anonymous listener hand its result back to this method.
        final Observable<BaseResponse>[] got = new Observable[1];
        ApiRequest request = new ApiRequest("http://127.0.0.1:" + server.getAddress().getPort() + path, false, new BaseModel());
        sent[0] = request;
        new OkGoRequester().execute(new RequestListener<BaseResponse>() {
            public void onStart() { }
            public void onSuccess(Observable<BaseResponse> response, ApiRequest r) { got[0] = response; }
            // Any error report fails the test instead of leaving the wait loop to time out
            // quietly.
            public void onError(String error, ApiRequest r) { throw new AssertionError(error); }
            public void onFinish() { }
            public boolean isSilence() { return false; }
        }, request);
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0].blockingFirst();
    }

    @Test
    public void answerIsParsedAndLinkedToItsRequest() throws Exception {
        ApiRequest[] sent = new ApiRequest[1];
        BaseResponse response = fetch("/api/ok", sent);
        assertEquals(200, response.getCode());
        assertEquals("done", response.getMessage());
        // The nested "data" object is read back as a Map, so "name" maps to "x".
        assertEquals("x", ((java.util.Map<?, ?>) response.getData()).get("name"));
        assertSame(sent[0], response.getHttpDto());
    }

    @Test
    public void unparsableAnswerGivesAnEmptyResponse() throws Exception {
        ApiRequest[] sent = new ApiRequest[1];
        BaseResponse response = fetch("/api/garbage", sent);
        // A body that cannot be parsed still reaches onSuccess, as a response with code 0 and no
        // data.
        assertEquals(0, response.getCode());
        assertNull(response.getData());
        assertSame(sent[0], response.getHttpDto());
    }
}
