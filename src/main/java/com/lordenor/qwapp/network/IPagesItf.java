/*
 * A page of results: the items to show and the total page count.
 */
package com.lordenor.qwapp.network;

import java.util.List;

public interface IPagesItf<T> {

	List<T> getShowList();

	int getTotalPageCount();
}
