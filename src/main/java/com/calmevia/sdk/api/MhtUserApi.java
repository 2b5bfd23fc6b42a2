/*
 * Handles user accounts against the user service: reading details, signing in by name and password
 * or by token, signing out, checking a user name and renaming. Every method POSTs through the
 * inherited requestUser, parses the raw reply into a Response typed for its result, and returns
 * that result only on code 0. Any other code becomes an ApiException carrying the server's
 * message, solution and any sub-errors, so callers learn of failure only through the exception.
 * Login and token login both return MhtLoginResult, the same type findUserDetail gives back.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.MhtLoginResult;
import com.calmevia.sdk.model.Response;
import com.calmevia.sdk.model.VoidResult;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册登录相关操作。
 */
public class MhtUserApi extends CalmeViaApi {

	/**
	 * 获取用户详情。
	 * 
	 * @param uid
	 *            用户ID
	 * @return 返回值为{@link MhtLoginResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public MhtLoginResult findUserDetail(Integer uid) {
		RequestParams params = new RequestParams();
		// The id is sent under the key userId, not uid, as in logout and modifyUserName; a null
		// uid throws NullPointerException on unboxing.
		params.put("userId", uid.intValue());
		String raw=requestUser("user.userDetail", params, "POST");
		Response<MhtLoginResult> response = new Response<MhtLoginResult>(MhtLoginResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	/**
	 * 用户登录
	 * 
	 * @param userName
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @return 返回值为{@link MhtLoginResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public MhtLoginResult login(String userName, String password) {
		RequestParams params = new RequestParams();
		// Name and password go into the params as given; no check is made on either before the
		// POST.
		params.put("userName", userName);
		params.put("password", password);
		String raw=requestUser("user.signin", params, "POST");
		Response<MhtLoginResult> response = new Response<MhtLoginResult>(MhtLoginResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	/**
	 * 退出登录
	 * 
	 * @param uid
	 *            用户ID。
	 * @return 返回值为{@link VoidResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public VoidResult logout(Integer uid) {
		RequestParams params = new RequestParams();
		// Only the user id is needed; the reply is a VoidResult, so success is signalled by
		// returning rather than by any data.
		params.put("userId", uid.intValue());
		String raw=requestUser("user.logout", params, "POST");
		Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			// Sub-errors are attached only when the reply included them.
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	/**
	 * 检验游戏账号是否存在,不用传密码
	 * 
	 * @param userName
	 *            用户名称
	 * @return 返回值为{@link VoidResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public VoidResult isUserExist(String userName) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		// No password is sent; a returned VoidResult means code 0, while any other code throws
		// ApiException, and that split is the only outcome the caller gets.
		String raw=requestUser("user.isUserNameValid", params, "POST");
		Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	/**
	 * 修改用户名
	 * 
	 * @param uid
	 *            用户ID。
	 * @param userName
	 *            用户名称
	 * @return 返回值为{@link VoidResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public VoidResult modifyUserName(Integer uid, String userName) {
		RequestParams params = new RequestParams();
		// Both the id under userId and the new name go out together in one POST.
		params.put("userId", uid.intValue());
		params.put("userName", userName);
		String raw=requestUser("user.modifyUserName", params, "POST");
		Response<VoidResult> response = new Response<VoidResult>(VoidResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}
	
	/**
	 * 快速登录
	 * 
	 * @param token
	 *            TOKEN
	 * @return 返回值为{@link MhtLoginResult}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public MhtLoginResult fastLogin(String token) {
		RequestParams params = new RequestParams();
		// The token alone identifies the user here; on code 0 the reply is parsed into the same
		// MhtLoginResult that login returns.
		params.put("token", token);
		String raw=requestUser("user.autoLogin", params, "POST");
		Response<MhtLoginResult> response = new Response<MhtLoginResult>(MhtLoginResult.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return  response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}
	
	
}
