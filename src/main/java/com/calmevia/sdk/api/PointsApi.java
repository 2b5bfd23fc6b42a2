/*
 * Wraps the points and task endpoints. Each public method puts a userId (plus seconds for online
 * time) into a RequestParams, sends it with GET through the inherited requestPoints, and parses
 * the reply text into a Response typed to the expected model. A response code of 0 yields the
 * parsed result; any other code becomes an ApiException carrying the server's message, solution
 * and any sub-errors. The class declares no fields of its own, and every method runs the same
 * build, send, parse and check sequence, so the calls need no particular order.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.TotalScore;
import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.TaskWrapper;
import com.calmevia.sdk.model.VoidResult;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * PointsApi
 *
 */
public class PointsApi extends CalmeViaApi {


    /**
     * 获取积分排行榜
     */
    @SneakyThrows
    public PointWrapper getPointsRank(Integer userId) {

        RequestParams params = new RequestParams();
        // -1 works as a sentinel: for userId 42 the request carries userId=42, while -1 sends no
        // userId at all. A null userId throws NullPointerException on this equals call before any
        // request is made.
        if (!(userId.equals(-1))) {
            params.put("userId", userId);
        }
        // points.rank goes in as the method name along with GET; the reply comes back as a string
        // and is parsed below.
        String result = requestPoints("points.rank", params, "GET");
        // Binding Response to PointWrapper makes getResult below return that type directly.
        Response<PointWrapper> response = new Response<PointWrapper>(PointWrapper.class);
        try {
            // If the text is not valid JSON, the JSONObject constructor throws JSONException,
            // which is only printed. Execution still reaches the code check, with the response in
            // whatever state fromJson left it.
            response.fromJson(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 0 is the only success case; the result is returned exactly as parsed.
        if (response.getCode() == 0) {
            return response.getResult();
        } else {
            // Any non-zero code becomes an ApiException with the server's code, message and
            // solution, so callers see a failure as an exception rather than as a return value.
            ApiException exception = new ApiException(response.getCode(), response.getMessage(),
                    response.getSolution());
            // Sub-errors are optional: when present they are converted with toList() and attached;
            // otherwise the exception carries none.
            if (response.getSubErrors() != null) {
                exception.setSubErrors(response.getSubErrors().toList());
            }
            // @SneakyThrows on the method means no throws clause is needed here even if
            // ApiException is a checked exception.
            throw exception;
        }
    }

    /**
     * 获取当前用户积分信息
     */
    @SneakyThrows
    public TotalScore getUserTotalPoints(Integer userId) {

        RequestParams params = new RequestParams();
        // Unlike getPointsRank, userId is sent unconditionally here, including -1.
        params.put("userId", userId);
        // Same parse and code-check sequence as getPointsRank, but the result is read as
        // TotalScore.
        String result = requestPoints("points.total", params, "GET");
        Response<TotalScore> response = new Response<TotalScore>(TotalScore.class);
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
     * 获取当前用户昨日积分信息
     */
    @SneakyThrows
    public TaskWrapper getUserYesterdayPoints(Integer userId) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The yesterday endpoint's result is parsed as a TaskWrapper, not a TotalScore.
        String result = requestPoints("points.yesterday", params, "GET");
        Response<TaskWrapper> response = new Response<TaskWrapper>(TaskWrapper.class);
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
     * 提交开始游戏任务
     */
    @SneakyThrows
    public VoidResult submitGameStart(Integer userId) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Game start is reported under the task.smallAchievement method name; success yields a
        // VoidResult.
        String result = requestPoints("task.smallAchievement", params, "GET");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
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
     * 提交在线时长任务
     */
    @SneakyThrows
    public VoidResult submitOnlineTime(Integer userId, Integer seconds) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // seconds is sent as given, with no range or sign check here.
        params.put("seconds", seconds);
        String result = requestPoints("task.onlineTime", params, "GET");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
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
     * 提交排行榜任务
     */
    @SneakyThrows
    public VoidResult taskRankReward(Integer userId) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Each task submission differs only in its method name and parameters; the response
        // handling that follows is shared.
        String result = requestPoints("task.rankReward", params, "GET");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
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
     * 提交签到任务
     */
    @SneakyThrows
    public VoidResult taskSignIn(Integer userId) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Sign-in uses task.signin and needs only the userId.
        String result = requestPoints("task.signin", params, "GET");
        Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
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
