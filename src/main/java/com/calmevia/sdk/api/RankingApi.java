/*
 * Fetches one page of a game ranking list. The ranking type's value, the page index and the count
 * are sent with GET through the inherited requestGame as game.ranklist.list, and the reply is
 * parsed into a GameWrapper. Code 0 returns that wrapper; any other code raises an ApiException
 * with the server's details and sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.GameWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * RankingApi
 *
 */
public class RankingApi extends CalmeViaApi {


    /**
     * 获取排行榜
     */
    @SneakyThrows
    public GameWrapper getRankingList(RANKING_TYPE ranklistType,
                                      Integer pageIndex,
                                      Integer count) {

        RequestParams params = new RequestParams();
        // ranklistType.value is read directly, so a null type throws NullPointerException before
        // any request is sent.
        params.put("ranklistType", ranklistType.value);
        params.put("pageIndex", pageIndex);
        params.put("count", count);
        String result = requestGame("game.ranklist.list", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Non-zero codes never return a value; they always end in the exception below.
        if (response.getCode() == 0) {
            return response.getResult();
        } else {
            ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                    response.getSolution());
            if (response.getSubErrors() != null) {
                exception.setSubErrors(response.getSubErrors().toList());
            }
            throw exception;
        }
    }
}
