/*
 * Combo box model for font names that loads its lists on first access: items comes from the
 * available font names and names from FontRegistry.getFontNames. getElementAt maps indexes 1
 * through names.length to names and any other in-range index to items, so with three names index 2
 * gives names[1] and index 5 gives items.get(5). Selection changes notify listeners only when the
 * value really differs.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.LazyListModel;
import com.tf.write.FontRegistry;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 목록 항목을 처음 요청될 때 불러오는 리스트 모델.
 * 
 */
class StyleNameListModel extends LazyListModel implements javax.swing.ComboBoxModel {
	private Object selectedItem;
	private boolean loaded;
	private String names[];
	private final DropCapDialog owner;

	StyleNameListModel(DropCapDialog owner) {
		super();
		this.owner = owner;
		this.loaded = false;
		this.names = null;
	}

	protected void loadItems() {
		String[] systemFonts = FontRegistry.getAvailableFontNames();
		// Capacity leaves room for 20 more entries beyond the system fonts.
		items = new ArrayList(systemFonts.length + 20);
		items.addAll(Arrays.asList(systemFonts));
		itemsLoaded = true;
	}

	private void loadNames() {
		if (!itemsLoaded)
			loadItems();
		names = FontRegistry.getFontNames();
		loaded = true;
	}

	public Object getElementAt(int nIndex) {
		if (!loaded)
			loadNames();

		if (1 <= nIndex && nIndex <= names.length)
			return names[nIndex - 1];

		if (0 <= nIndex && nIndex < items.size())
			return items.get(nIndex);

		return null;
	}

	/** The font name chosen or typed in the combo box. */
	public void setSelectedItem(Object item) {
		// Compares with null handled on both sides, so setting the same value twice fires no
		// event.
		if (item == null ? selectedItem != null : !item.equals(selectedItem)) {
			selectedItem = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	public Object getSelectedItem() {
		return selectedItem;
	}
}
