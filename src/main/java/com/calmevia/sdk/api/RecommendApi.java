/*
 * Fetches the platform recommendation list by calling the same game.ranklist.list method as
 * RankingApi, with the type fixed to RANKING_TYPE.RECOMMEND, so only paging is left to the caller.
 * The reply is parsed into a GameWrapper, returned on code 0 and turned into an ApiException
 * otherwise.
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
 * RecommendApi
 *
 */
public class RecommendApi extends CalmeViaApi {

    /**
     * 获取平台推荐列表
     */
    @SneakyThrows
    public GameWrapper getRecommendList(Integer pageIndex,
                                        Integer count) {
        RequestParams params = new RequestParams();
        // With the type fixed here, getRecommendList(1, 20) sends the same three parameters as
        // getRankingList(RANKING_TYPE.RECOMMEND, 1, 20).
        params.put("ranklistType", RANKING_TYPE.RECOMMEND.value);
        params.put("pageIndex", pageIndex);
        params.put("count", count);
        String result = requestGame("game.ranklist.list", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
