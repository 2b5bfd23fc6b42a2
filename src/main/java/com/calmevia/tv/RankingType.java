/*
 * The constants are matched by name to the API enum. Their declaration order sets the order of the
 * category pager's pages.
 */
package com.calmevia.tv;

import com.calmevia.sdk.api.CalmeViaApi;

/**
 * The orders a category's games can be listed in; each is the API's ranking type of the same name.
 */
public enum RankingType {
	DOWNLOAD, RECENT, RECOMMEND, HOT, GRADE, POPULAR;

	public CalmeViaApi.RANKING_TYPE getValue() {
		// valueOf throws IllegalArgumentException when the API enum has no constant of the same
		// name.
		return CalmeViaApi.RANKING_TYPE.valueOf(name());
	}
}
