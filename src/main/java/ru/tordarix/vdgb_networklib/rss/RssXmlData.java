/*
 * Read-only view over the list of parsed feed items, indexed by position; the iterator walks the
 * same list by index and refuses removal.
 */
package ru.tordarix.vdgb_networklib.rss;

import java.util.Iterator;
import java.util.List;

/**
 * Результат парсинга XML RSS
 *
 * @param <T> - тип записи ленты (item) {@link RssItemBase}
 */
public class RssXmlData<T extends RssItemBase> implements Iterable<T> {
	private final List<T> mItems;
	RssXmlData(List<T> items)
	{
		// Keeps the given list itself, so later changes to it show through.
		mItems = items;
	}

	public int size() {
		return mItems.size();
	}

	public T get(int i) {
		return mItems.get(i);
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int count = 0;

			@Override
			public boolean hasNext() {
				return count < mItems.size();
			}

			@Override
			public T next() {
				return mItems.get(count++);
			}

			@Override
			public void remove() { throw new UnsupportedOperationException(); }
		};
	}
}
