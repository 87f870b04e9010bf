// Stand-in for the viewer library's viewer component, which can't be had here: only the members
// that the project calls. Loading, rendering, printing and the outline are Apache PDFBox's work.
package com.qoppa.pdfViewer;

import com.qoppa.pdf.PrintSettings;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.util.Version;

/**
 * A panel with the main toolbar and the select toolbar along its top, and the open document's
 * pages, one under another, in a scroll pane below them.
 */
public class PDFViewerBean extends JPanel {

	private final Toolbar toolbar = new Toolbar();
	private final JToolBar selectToolbar = new JToolBar();
	private final JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
	private PDDocument document;

	public PDFViewerBean() {
		super(new BorderLayout());
		JPanel toolbars = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbars.add(this.toolbar);
		toolbars.add(this.selectToolbar);
		add(toolbars, BorderLayout.NORTH);
		add(new JScrollPane(this.pages), BorderLayout.CENTER);
		// The mouse tools only set the cursor over the pages; Hand is the one chosen at first.
		ButtonGroup tools = new ButtonGroup();
		addTool(tools, "Hand", Cursor.HAND_CURSOR).doClick();
		addTool(tools, "Text", Cursor.TEXT_CURSOR);
	}

	private JToggleButton addTool(ButtonGroup tools, String text, final int cursor) {
		JToggleButton tool = new JToggleButton(text);
		tool.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pages.setCursor(Cursor.getPredefinedCursor(cursor));
			}
		});
		tools.add(tool);
		this.selectToolbar.add(tool);
		return tool;
	}

	public static String getVersion() {
		return "stand-in viewer on PDFBox " + Version.getVersion();
	}

	public Toolbar getToolbar() {
		return this.toolbar;
	}

	public JToolBar getSelectToolbar() {
		return this.selectToolbar;
	}

	/**
	 * The open document, or null before one is loaded.
	 */
	public PDDocument getDocument() {
		return this.document;
	}

	/**
	 * Opens the file and shows its pages in place of the document shown before. A file that can't
	 * be read leaves the viewer as it was.
	 */
	public void loadPDF(String fileName) throws IOException {
		PDDocument loaded = Loader.loadPDF(new File(fileName));
		if (this.document != null) {
			this.document.close();
		}
		this.document = loaded;
		this.pages.removeAll();
		PDFRenderer renderer = new PDFRenderer(loaded);
		for (int i = 0; i < loaded.getNumberOfPages(); i++) {
			this.pages.add(new JLabel(new ImageIcon(renderer.renderImage(i))));
		}
		this.pages.revalidate();
		this.pages.repaint();
	}

	/**
	 * Scrolls the page with the given index, counted from 0, to the top of the view.
	 */
	public void showPage(int pageIndex) {
		// A rectangle as tall as the view, from the page's top edge: scrolling it into view puts
		// that edge at the top, wherever the view was.
		Rectangle top = this.pages.getComponent(pageIndex).getBounds();
		top.height = this.pages.getVisibleRect().height;
		this.pages.scrollRectToVisible(top);
	}

	/**
	 * Prints the open document after the print dialog; nothing is printed when it is cancelled.
	 */
	public void print(PrintSettings settings) throws PrinterException {
		if (this.document == null) {
			throw new PrinterException("No document is open.");
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(new PDFPageable(this.document));
		if (job.printDialog()) {
			job.print();
		}
	}

	/**
	 * The main toolbar, with the Open and Print buttons.
	 */
	public class Toolbar extends JToolBar {

		private final JButton jbOpen = new JButton("Open");
		private final JButton jbPrint = new JButton("Print");

		public Toolbar() {
			this.jbOpen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					if (chooser.showOpenDialog(PDFViewerBean.this) == JFileChooser.APPROVE_OPTION) {
						try {
							loadPDF(chooser.getSelectedFile().getPath());
						} catch (IOException ex) {
							JOptionPane.showMessageDialog(PDFViewerBean.this, ex.getMessage());
						}
					}
				}
			});
			this.jbPrint.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						PDFViewerBean.this.print((PrintSettings)null);
					} catch (PrinterException ex) {
						JOptionPane.showMessageDialog(PDFViewerBean.this, ex.getMessage());
					}
				}
			});
			add(this.jbOpen);
			add(this.jbPrint);
		}

		public JButton getjbOpen() {
			return this.jbOpen;
		}

		public JButton getjbPrint() {
			return this.jbPrint;
		}
	}
}
