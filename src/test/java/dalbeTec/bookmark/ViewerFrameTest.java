/*
 * Drives the sample frame from the test thread through Swing's event thread, checking its size and
 * margins, toolbar menu, bookmark panel and error dialogs. Each test starts the frame with main,
 * finds the showing frame and its viewer, and disposes the frame afterwards. Clicks that open
 * modal dialogs are posted with invokeLater, so the test thread can then poll for the dialog, fill
 * it or read it, and close it. PDFs are built with PDFBox into a temporary folder, and idle waits
 * for posted work to finish before anything is checked.
 */
package dalbeTec.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qoppa.pdfViewer.PDFViewerBean;

import dalbeTec.SampleUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ViewerFrame frame;
	private PDFViewerBeanBookmarks viewer;

	@Before
	public void start() throws Exception {
		// invokeAndWait makes the frame exist before the lookup below; if several frames are
		// showing, the last one found is kept.
		SwingUtilities.invokeAndWait(() -> ViewerFrame.main(new String[0]));
		for (Frame shown : Frame.getFrames()) {
			if (shown.isShowing()) {
				frame = (ViewerFrame)shown;
			}
		}
		// The viewer is taken to be the first component of the content pane.
		viewer = (PDFViewerBeanBookmarks)frame.getContentPane().getComponent(0);
		idle();
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void startsTitledAndKeepsMarginsOnResize() throws Exception {
		assertTrue(frame.getTitle().endsWith(" Sample - " + PDFViewerBean.getVersion()));
		double multiplier = SampleUtil.getDPIScalingMultiplier();
		// The size is 800 by 600 scaled and truncated; at 144 dpi the multiplier is 1.5, giving
		// 1200 by 900.
		assertEquals(new Dimension((int)(800 * multiplier), (int)(600 * multiplier)), frame.getSize());
		SwingUtilities.invokeAndWait(() -> frame.setSize(900, 700));
		idle();
		Container panel = frame.getContentPane();
		// After the resize the viewer keeps a 10-pixel margin on every side, so its width and
		// height are the panel's less 20.
		assertEquals(new Rectangle(10, 10, panel.getWidth() - 20, panel.getHeight() - 20), viewer.getBounds());
	}

	@Test
	public void toolbarMenuHidesAndShowsEachPart() throws Exception {
		JMenu menu = frame.getJMenuBar().getMenu(1);
		Component[] parts = {viewer.getToolbar(), viewer.getSelectToolbar(),
				viewer.getToolbar().getjbOpen(), viewer.getToolbar().getjbPrint()};
		// Menu items 0, 1, 3 and 4 match the four parts in order; item 2 is not checked here.
		int[] items = {0, 1, 3, 4};
		for (int i = 0; i < parts.length; i++) {
			JMenuItem item = menu.getItem(items[i]);
			// Each click toggles the part, so the second click restores it and leaves the frame as
			// it was.
			SwingUtilities.invokeAndWait(item::doClick);
			assertFalse(item.getText(), parts[i].isVisible());
			SwingUtilities.invokeAndWait(item::doClick);
			assertTrue(item.getText(), parts[i].isVisible());
		}
	}

	@Test
	public void opensBookmarksShowsTheChosenPageAndHidesThemForAPdfWithout() throws Exception {
		open(pdf("outline.pdf", true));
		// The pages panel sits in the scroll pane at the centre of the viewer's BorderLayout; its
		// three components are the three pages.
		JViewport pages = ((JScrollPane)((BorderLayout)viewer.getLayout()).getLayoutComponent(BorderLayout.CENTER)).getViewport();
		assertEquals(3, ((Container)pages.getView()).getComponentCount());
		assertTrue(viewer.getBookmarkPanel().isVisible());
		JTree tree = (JTree)((JScrollPane)viewer.getBookmarkPanel().getComponent(0)).getViewport().getView();
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		TreeNode chapter = root.getChildAt(0);
		assertEquals("Chapter", chapter.toString());
		assertEquals("Section", chapter.getChildAt(0).toString());
		assertEquals("Appendix", root.getChildAt(1).toString());
		// Selecting Section, whose destination is page index 2, makes the bookmark listener call
		// showPage(2), so the viewport's top must equal the third page's y.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(new Object[] {root, chapter, chapter.getChildAt(0)})));
		assertEquals(((Container)pages.getView()).getComponent(2).getY(), pages.getViewPosition().y);
		// plain.pdf has no outline, so the tree is left empty and the panel is expected hidden.
		open(pdf("plain.pdf", false));
		assertFalse(viewer.getBookmarkPanel().isVisible());
	}

	@Test
	public void keepsTheOpenDocumentWhenAFileIsNotPdf() throws Exception {
		open(pdf("plain.pdf", false));
		PDDocument shown = viewer.getDocument();
		File text = folder.newFile("notes.txt");
		Files.writeString(text.toPath(), "not a PDF");
		// Loading the text file fails before the open document is closed, so the error dialog
		// appears and the viewer keeps plain.pdf.
		open(text);
		assertTrue(message().length() > 0);
		assertEquals(shown, viewer.getDocument());
	}

	@Test
	public void activePolicyNeverOrAlwaysOverridesTheBookmarks() throws Exception {
		// Policy 0 hides the panel even with bookmarks; policy 2 shows it even without.
		viewer.getBookmarkPanel().setActivePolicy(0);
		open(pdf("outline.pdf", true));
		assertFalse(viewer.getBookmarkPanel().isVisible());
		viewer.getBookmarkPanel().setActivePolicy(2);
		open(pdf("plain.pdf", false));
		assertTrue(viewer.getBookmarkPanel().isVisible());
	}

	@Test
	public void printWithNoDocumentShowsTheMessage() throws Exception {
		// invokeLater is used because the message dialog is modal and would block until message
		// closes it; the text comes from print's PrinterException.
		SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(0).getItem(0)::doClick);
		assertEquals("No document is open.", message());
	}

	/**
	 * Builds three blank pages; with bookmarks, Chapter points to page 0 and holds Section
	 * pointing to page 2, and Appendix points to page 1.
	 */
	private File pdf(String name, boolean bookmarks) throws Exception {
		try (PDDocument document = new PDDocument()) {
			for (int i = 0; i < 3; i++) {
				document.addPage(new PDPage());
			}
			if (bookmarks) {
				PDDocumentOutline outline = new PDDocumentOutline();
				document.getDocumentCatalog().setDocumentOutline(outline);
				bookmark(bookmark(outline, "Chapter", document.getPage(0)), "Section", document.getPage(2));
				bookmark(outline, "Appendix", document.getPage(1));
			}
			File file = new File(folder.getRoot(), name);
			document.save(file);
			return file;
		}
	}

	/**
	 * Appends the item as the parent's last child and returns it so it can take children of its
	 * own.
	 */
	private static PDOutlineItem bookmark(PDOutlineNode parent, String title, PDPage page) {
		PDOutlineItem item = new PDOutlineItem();
		item.setTitle(title);
		item.setDestination(page);
		parent.addLast(item);
		return item;
	}

	/** Chooses the file in the dialog that the toolbar's Open button shows. */
	private void open(File file) throws Exception {
		// Posted with invokeLater because the Open button shows a modal chooser, which blocks the
		// event thread's call until it closes.
		SwingUtilities.invokeLater(viewer.getToolbar().getjbOpen()::doClick);
		JFileChooser chooser = (JFileChooser)dialog().getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			// Approving closes the chooser with APPROVE_OPTION, so the Open listener goes on to
			// load the file.
			chooser.approveSelection();
		});
		idle();
	}

	/** The message of the dialog shown, which is then closed. */
	private static String message() throws Exception {
		JDialog dialog = dialog();
		// String.valueOf turns the message, which is an Object, into its text.
		String message = String.valueOf(((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}

	private static JDialog dialog() throws Exception {
		// Polls every 50 ms, 100 times, so a dialog has about five seconds to appear before the
		// test fails.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return (JDialog)window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}

	private static void idle() throws Exception {
		// The sleep gives posted work time to be queued; waitForIdle then waits until the event
		// queue has drained.
		Thread.sleep(200);
		new Robot().waitForIdle();
	}
}
