/*
 * Reads a user's messages from the message service: one message by id, or a page of messages of a
 * given type. Both methods POST through the inherited requestMessage, parse the reply into a typed
 * Response, return its result on code 0 and otherwise throw ApiException with the server's
 * message, solution and any sub-errors.
 */
package com.calmevia.sdk.api;

import com.calmevia.sdk.ApiException;
import com.calmevia.sdk.RequestParams;
import com.calmevia.sdk.model.Message;
import com.calmevia.sdk.model.MessageWrapper;
import com.calmevia.sdk.model.Response;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关操作。
 */
public class MessageApi extends CalmeViaApi {

	/**
	 * 查询消息详情
	 * 
	 * @param messageId
	 *            消息ID
	 * 
	 * @param uid
	 *            用户ID。
	 * @return 返回值为{@link Message}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public Message getMessage(Integer messageId, Integer uid) {
		RequestParams params = new RequestParams();
		// messageId and uid must both be non-null; intValue() on a null Integer throws
		// NullPointerException before the request.
		params.put("messageId", messageId.intValue(), true);
		params.put("uid", uid.intValue(), true);
		String raw = requestMessage("user.message.singlemessage", params, "POST");
		Response<Message> response = new Response<Message>(Message.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (response.getCode() == 0) {
			return response.getResult();
		} else {
			ApiException e = new ApiException(response.getCode(),response.getMessage(),response.getSolution());
			if(response.getSubErrors() != null){
				e.setSubErrors(response.getSubErrors().getErrors());
			}
			throw e;
		} 
	}

	/**
	 * 获取消息列表。
	 * 
	 * @param type
	 *            消息类别。参考：{@link MESSAGE_TYPE}
	 * @param uid
	 *            用户ID。
	 * @param pageIndex
	 *            页码
	 * @param count
	 *            每页数据量。
	 * @return 返回值为{@link MessageWrapper}，失败时抛出{@link ApiException}
	 */
	@SneakyThrows
	public MessageWrapper getMessageList(MESSAGE_TYPE type, Integer uid,
			Integer pageIndex, Integer count) {
		RequestParams params = new RequestParams();
		// The message type is sent as its value field, so a null type throws NullPointerException
		// here; pageIndex and count are sent unchanged, with no range check.
		params.put("messageType", type.value, true);
		params.put("uid", uid.intValue(), true);
		params.put("pageIndex", pageIndex.intValue());
		params.put("count", count.intValue());
		String raw = requestMessage("user.message.mymessagelist", params, "POST");
		Response<MessageWrapper> response = new Response<MessageWrapper>(MessageWrapper.class);
		try {
			response.fromJson(new JSONObject(raw));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only code 0 yields a MessageWrapper; any other code throws.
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
