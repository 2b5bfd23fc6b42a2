/*
 * Shared by the SDK test classes: start runs before each of their tests and is synchronized, so
 * concurrent callers create at most one server, while SdkCoreTest, which runs its own server,
 * calls forgetFileServer alone.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.util.FileServerUrl;

import java.lang.reflect.Field;

import stubs.apiserver.ApiServer;

/**
 * Starts the stand-in API server (stubs.apiserver.ApiServer) once, on a free port of 127.0.0.1, stops
 * it when the JVM ends, and points CalmeViaApi at it.
 */
public final class TestServer {
    /**
     * Null until the first start, then kept for the life of the class loader.
     */
    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server if it is not running, inits CalmeViaApi with its base URL and returns it. */
    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            // The hook is added only together with the server, so it is registered once.
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        CalmeViaApi.init(new CalmeViaApiConfig.Builder().locale(CalmeViaApi.LOCALE.ENGLISH)
                .source(CalmeViaApi.SOURCE.TV).channel("tv").baseUrl(server.baseUrl()).create());
        // Runs on every start, even when the server was already up.
        forgetFileServer();
        return server;
    }

    /**
     * Forgets the file-server URL that FileServerUrl keeps for good once fetched, so that the next one
     * comes from the server now set. Robolectric runs test classes in one class loader, so a URL that
     * another class's server gave would stay.
     */
    public static void forgetFileServer() throws ReflectiveOperationException {
        // Throws NoSuchFieldException if FileServerUrl's field is renamed.
        Field cached = FileServerUrl.class.getDeclaredField("fileServerUrl");
        cached.setAccessible(true);
        // The field is static, so the target object is null; the value set is null too.
        cached.set(null, null);
    }
}
