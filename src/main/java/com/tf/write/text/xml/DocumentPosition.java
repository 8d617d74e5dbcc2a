package com.tf.write.text.xml;

/**
 * 문서 안의 위치를 나타내는 class. 위치 값은 설정된 page 로부터 얻는다.
 * 
 */
final class DocumentPosition implements Countable {

	private final DialogCallback document;

	CellReference page;

	DocumentPosition(DialogCallback doc) {
		document = doc;
	}

	void setPage(CellReference page) {
		this.page = page;
	}

	public final int getCount() {
		// The position is read live from the page, so setPage must be called before getCount.
		return page.currentIndex();
	}

	public String toString() {
		return Integer.toString(getCount());
	}
}
