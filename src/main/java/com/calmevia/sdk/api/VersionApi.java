/*
 * Asks the server for the latest versions of the app and of games. Both public methods build
 * signed parameters and share call, which sends a GET through requestGame, parses the JSON reply
 * into a Response of the given model class, and returns its result when the code is 0. Any other
 * code throws an ApiException with the reply's message, solution and sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.AppVersion;
import com.calmevia.sdk.model.GameVersionWrapper;
import com.calmevia.sdk.model.Parsable;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Latest versions: the app's own (app.lastVersion) and the games' (game.lastVersion).
 */
public class VersionApi extends CalmeViaApi {

    /** The latest version of the app with this package name. */
    public AppVersion getAppLastVersion(String packageName) {
        RequestParams params = new RequestParams();
        params.put("packageName", packageName, true);
        return call("app.lastVersion", params, AppVersion.class);
    }

    /** The latest versions of the known games among these package names, comma-separated. */
    public GameVersionWrapper getGameLastVersions(String packageNames) {
        RequestParams params = new RequestParams();
        params.put("packageNames", packageNames, true);
        return call("game.lastVersion", params, GameVersionWrapper.class);
    }

    /**
     * Lets checked exceptions from requestGame pass through without being declared, so both public
     * methods throw only unchecked ones.
     */
    @SneakyThrows
    private <T extends Parsable> T call(String method, RequestParams params, Class<T> resultClass) {
        String result = requestGame(method, params, "GET");
        Response<T> response = new Response<T>(resultClass);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            // A reply that is not JSON is only printed; the code check then uses whatever fromJson
            // had set.
            e.printStackTrace();
        }
        if (response.getCode() == 0) {
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                response.getSolution());
        // Sub-errors are copied only when the reply had any; otherwise the exception keeps its
        // empty list.
        if (response.getSubErrors() != null) {
            exception.setSubErrors(response.getSubErrors().toList());
        }
        throw exception;
    }
}
