/*
 * Maps strings to GAME_TYPE constants by linear search over values(), caching hits in a
 * WeakHashMap that both lookups share, so value strings and suffix strings land in the same map.
 */
package com.calmevia.sdk.util;

import com.calmevia.sdk.api.CalmeViaApi.GAME_TYPE;

import java.util.WeakHashMap;

/**
 * 工具类：游戏类型查找器
 */
public class GameTypeLookup {
	public static WeakHashMap<String, GAME_TYPE> gameTypeCache = new WeakHashMap<String, GAME_TYPE>();

	public static synchronized GAME_TYPE findByValue(String value) {
		GAME_TYPE gt = null;
		// Strings that match no constant are never cached, so they return null and are searched
		// again on every call.
		if (!gameTypeCache.containsKey(value)) {
			synchronized (gameTypeCache) {
				GAME_TYPE gts[] = GAME_TYPE.values();
				for (GAME_TYPE t : gts) {
					if (t.value.equals(value)) {
						gt = t;
						gameTypeCache.put(value, gt);
						break;
					}
				}
			}
		} else {
			gt = gameTypeCache.get(value);
		}
		return gt;
	}

	public static synchronized GAME_TYPE findBySuffix(String suffix) {
		GAME_TYPE gt = null;
		if (!gameTypeCache.containsKey(suffix)) {
			synchronized (gameTypeCache) {
				GAME_TYPE gts[] = GAME_TYPE.values();
				for (GAME_TYPE t : gts) {
					if (t.suffix.equals(suffix)) {
						gt = t;
						gameTypeCache.put(suffix, gt);
						break;
					}
				}
			}
		} else {
			gt = gameTypeCache.get(suffix);
		}
		return gt;
	}
}
