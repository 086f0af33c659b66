/*
 * Builds a new list by passing each element of the input list, in order, through the
 * caller-supplied function.
 */
package com.briroro.sdk.filepicker.common;

import java.util.ArrayList;

public class ArrayListUtil<Item, ReturnItem>{
	public interface It<Item, ReturnItem>  {
		ReturnItem func(Item item);
	}
	public ArrayList<ReturnItem> map(ArrayList<Item> items, It<Item, ReturnItem> it){
		ArrayList<ReturnItem> newArrayList = new ArrayList<>();
		for(int i = 0; i < items.size(); i++) {
			newArrayList.add(it.func(items.get(i)));
		}
		return newArrayList;
	}
}
