package dalbeTec.bookmark;

import com.qoppa.pdfViewer.PDFViewerBean;

import java.awt.BorderLayout;
import java.io.IOException;

/**
 * The PDF viewer with a bookmark panel at its left, filled anew each time a document is loaded.
 */
public class PDFViewerBeanBookmarks extends PDFViewerBean {

	private final BookmarkPanel bookmarkPanel = new BookmarkPanel(this);

	public PDFViewerBeanBookmarks() {
		super();
		add(this.bookmarkPanel, BorderLayout.WEST);
	}

	public BookmarkPanel getBookmarkPanel() {
		return this.bookmarkPanel;
	}

	public void loadPDF(String fileName) throws IOException {
		super.loadPDF(fileName);
		this.bookmarkPanel.fill();
	}
}
