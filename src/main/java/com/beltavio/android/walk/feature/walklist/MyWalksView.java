package com.beltavio.android.walk.feature.walklist;

import java.util.List;

/**
 * View which renders my walks page.
 */
public interface MyWalksView {

	/**
	 * Renders all the detail pages.
	 *
	 * @param detailPages new list of detail pages
	 */
	void showDetailPages(List<NameAndId> detailPages);

	/**
	 * One detail page entry: a pet's name and the pet id it stands for.
	 */
	public static class NameAndId {

		public String name;
		public long   id;

		public NameAndId(final String name, final long id) {
			this.name = name;
			this.id = id;
		}
	}
}
