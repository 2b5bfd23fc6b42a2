/*
 * Finds the MESSAGE_TYPE constant whose value equals a string by linear search over values(),
 * caching hits in a WeakHashMap; unmatched strings are never cached and return null on each call.
 */
package com.calmevia.sdk.util;

import com.calmevia.sdk.api.CalmeViaApi.MESSAGE_TYPE;

import java.util.WeakHashMap;

/**
 * 消息类型查找器。
 */
public class MessageTypeLookup {
    public static WeakHashMap<String, MESSAGE_TYPE> messageTypeCache = new WeakHashMap<String, MESSAGE_TYPE>();

    public static synchronized MESSAGE_TYPE findByValue(String value){
    	MESSAGE_TYPE mt = null;
    	if(!messageTypeCache.containsKey(value)){
    		synchronized (messageTypeCache) {
    			MESSAGE_TYPE mts [] = MESSAGE_TYPE.values();
    			for(MESSAGE_TYPE t : mts){
    				if(t.value.equals(value)){
    					mt = t;
    					messageTypeCache.put(value, mt);
    					break;
    				}
    			}
			}
    	}else{
    		mt = messageTypeCache.get(value);
    	}
    	return mt;
    }
}
