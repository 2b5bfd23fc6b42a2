/*
 * Runs game searches and fetches recommended search entries, each through the inherited
 * requestGame with GET and a parse into GameWrapper. The keyword searches send keywords, pageIndex
 * and count; the two recommendation calls send an empty parameter set. newSearch and search send
 * identical requests to game.search, while newSearchRecommend and searchRecommend use two
 * different method names. Every method returns the result on code 0 and otherwise throws an
 * ApiException carrying the server's message, solution and sub-errors.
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
 * SearchApi
 *
 */
public class SearchApi extends CalmeViaApi {


    /**
     * 新搜索 支持推荐词搜索
     */
    @SneakyThrows
    public GameWrapper newSearch(String keywords,
                                 Integer pageIndex,
                                 Integer count) {

        RequestParams params = new RequestParams();
        // keywords is passed through as given, with no trimming or empty check here.
        params.put("keywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("count", count);

        // Uses the same game.search method and parameters as search below, so both produce the
        // same request.
        String result = requestGame("game.search", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            // An unparsable reply only prints its JSONException, so the code check still runs on
            // the response as fromJson left it.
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

    /**
     * 新搜索默认推荐词列表
     */
    @SneakyThrows
    public GameWrapper newSearchRecommend() {

        // No parameters are set, but the empty RequestParams is still passed so requestGame
        // receives an object.
        RequestParams params = new RequestParams();
        // game.searchRecommend is a different method name from the game.recommend.search used by
        // searchRecommend.
        String result = requestGame("game.searchRecommend", params, "GET");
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

    /**
     * Keyword search with paging; it builds the same request as newSearch.
     */
    @SneakyThrows
    public GameWrapper search(String keywords,
                              Integer pageIndex,
                              Integer count) {

        RequestParams params = new RequestParams();
        params.put("keywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("count", count);
        String result = requestGame("game.search", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (response.getCode() == 0) {
            return response.getResult();
        } else {
            // Non-zero codes raise an ApiException, so callers get either a GameWrapper or an
            // exception.
            ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                    response.getSolution());
            if (response.getSubErrors() != null) {
                exception.setSubErrors(response.getSubErrors().toList());
            }
            throw exception;
        }
    }

    /**
     * Fetches recommended search entries from game.recommend.search without any parameters.
     */
    @SneakyThrows
    public GameWrapper searchRecommend() {

        RequestParams params = new RequestParams();
        String result = requestGame("game.recommend.search", params, "GET");
        Response<GameWrapper> response = new Response<GameWrapper>(GameWrapper.class);
        try {
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (response.getCode() == 0) {
            return response.getResult();
        } else {
            // Same failure path as the other calls: the server's code, message and solution, plus
            // any sub-errors, are carried on the exception.
            ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                    response.getSolution());
            if (response.getSubErrors() != null) {
                exception.setSubErrors(response.getSubErrors().toList());
            }
            throw exception;
        }
    }
}
