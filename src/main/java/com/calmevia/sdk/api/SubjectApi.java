/*
 * Gets one page of a subject's games. The parameters go through requestGame as a GET, the JSON
 * reply fills a Response, and a non-zero code becomes an ApiException.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.GameWrapper;
import com.calmevia.sdk.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * A subject's games (the game.subject route of requestGame).
 */
public class SubjectApi extends CalmeViaApi {

    /**
     * Lets checked exceptions from requestGame pass through without being declared.
     */
    @SneakyThrows
    public GameWrapper getSubjectGameList(Integer subjectId, Integer pageIndex, Integer count) {
        RequestParams params = new RequestParams();
        // Only subjectId is signed; a null pageIndex or count is left out of the request.
        params.put("subjectId", subjectId, true);
        params.put("pageIndex", pageIndex);
        params.put("count", count);
        String result = requestGame("game.subject", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            // A reply that is not JSON is only printed; the code check below then decides with
            // whatever fromJson had set.
            e.printStackTrace();
        }
        // 0 is the success code; any other code throws.
        if (response.getCode() == 0) {
            return response.getResult();
        }
        ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                response.getSolution());
        if (response.getSubErrors() != null) {
            exception.setSubErrors(response.getSubErrors().toList());
        }
        throw exception;
    }
}
