package dalbeTec.bookmark;

import com.qoppa.pdfViewer.PDFViewerBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

/**
 * The open document's bookmarks as a tree of titles; choosing one shows the page it points to.
 */
public class BookmarkPanel extends JPanel {

	private final PDFViewerBean viewer;
	private final JTree tree = new JTree(new DefaultMutableTreeNode());
	// 0: never shown, 1: shown when the document has bookmarks, 2: always shown.
	private int activePolicy = 2;

	public BookmarkPanel(PDFViewerBean viewer) {
		super(new BorderLayout());
		this.viewer = viewer;
		this.tree.setRootVisible(false);
		this.tree.setShowsRootHandles(true);
		this.tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// Filling the tree anew clears the choice, which points into the document before.
				if (!e.isAddedPath()) {
					return;
				}
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
				PDDocument document = BookmarkPanel.this.viewer.getDocument();
				try {
					PDPage page = ((PDOutlineItem)node.getUserObject()).findDestinationPage(document);
					if (page != null) {
						BookmarkPanel.this.viewer.showPage(document.getPages().indexOf(page));
					}
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(BookmarkPanel.this, ex.getMessage());
				}
			}
		});
		add(new JScrollPane(this.tree));
		setPreferredSize(new Dimension(200, 0));
		setVisible(false);
	}

	/**
	 * Says whether the panel shows itself when a document loads: 0 never, 1 only when the
	 * document has bookmarks, 2 always.
	 */
	public void setActivePolicy(int activePolicy) {
		this.activePolicy = activePolicy;
	}

	/**
	 * Fills the tree anew with the open document's bookmarks and shows or hides the panel by the
	 * active policy.
	 */
	void fill() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		PDDocumentOutline outline = this.viewer.getDocument().getDocumentCatalog().getDocumentOutline();
		if (outline != null) {
			addItems(root, outline);
		}
		this.tree.setModel(new DefaultTreeModel(root));
		setVisible(this.activePolicy == 2 || (this.activePolicy == 1 && root.getChildCount() > 0));
	}

	private void addItems(DefaultMutableTreeNode parent, PDOutlineNode outline) {
		for (final PDOutlineItem item : outline.children()) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(item) {
				public String toString() {
					return item.getTitle();
				}
			};
			parent.add(node);
			addItems(node, item);
		}
	}
}
