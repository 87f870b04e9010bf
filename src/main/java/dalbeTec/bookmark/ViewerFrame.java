/*
 * Shows a Swing window holding one PDFViewerBeanBookmarks viewer, with File and Toolbar menus that
 * drive it. Each component is built on the first call to its getter and cached in a field.
 * initialize installs the menu bar and the content panel, and building the panel also builds the
 * viewer. The menu check boxes show or hide parts of the viewer's toolbars, Print sends the viewer
 * to print, and Exit ends the JVM. The panel has no layout manager, so a component listener sizes
 * the viewer by hand with a margin of about 10 pixels.
 */
package dalbeTec.bookmark;

import com.qoppa.pdf.PrintSettings;
import com.qoppa.pdfViewer.PDFViewerBean;

import dalbeTec.SampleUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewerFrame extends JFrame {

    /**
     * Each component field stays null until its getter first runs, so code should go through the
     * getters rather than read these fields directly.
     */
    private JPanel			jPanel				= null;
    private JMenuBar		jMenuBar1			= null;
    private JMenu			jmFile				= null;
    private JMenu			jmToolbar			= null;
    private JMenuItem		jmiPrint			= null;
    private JSeparator		jSeparator			= null;
    private JMenuItem		jmiExit				= null;
    private JCheckBoxMenuItem jcbShowToolbar	= null;
    private JSeparator		jSeparator1			= null;
    private JCheckBoxMenuItem jcbShowOpen		= null;
    private JCheckBoxMenuItem jcbShowPrint		= null;
    private JCheckBoxMenuItem jcbShowSelectToolbar = null;
    
    /**
     * The single viewer shared by the panel, the resize handler and every menu listener;
     * getPDFViewer creates it.
     */
    private PDFViewerBeanBookmarks viewerBean;

	/**
	 * This is the default constructor
	 */
	public ViewerFrame() {
		super();
		initialize();
	}

	/**
	 * This method initializes jcbShowSelectToolbar	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getJcbShowSelectToolbar() {
		// The null check makes repeat calls return the same item, so the listener is registered
		// only once.
		if (jcbShowSelectToolbar == null) {
			jcbShowSelectToolbar = new JCheckBoxMenuItem();
			// The size comes from SampleUtil.getScaledFont, given the item's current size and 12,
			// and the cast truncates it to int; every menu and item here uses the same pattern.
			jcbShowSelectToolbar.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jcbShowSelectToolbar.getFont().getSize(), 12)));
			jcbShowSelectToolbar.setText("Show Select Toolbar");
			jcbShowSelectToolbar.setSelected(true);
			// A ChangeListener also fires on armed and rollover changes, but since it only reads
			// isSelected, extra calls just reapply the same visibility.
			jcbShowSelectToolbar.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					getPDFViewer().getSelectToolbar().setVisible(jcbShowSelectToolbar.isSelected());
				}
			});
		}
		return jcbShowSelectToolbar;
	}

	public static void main(String[] args) {		
		// This must run before any component is created, since components built earlier keep the
		// previous look and feel.
		setLookAndFeel();
		
		ViewerFrame frame = new ViewerFrame();
		frame.setVisible(true);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// getJPanel is called after the menu bar is set, and calling it also creates the viewer.
		this.setJMenuBar(getJMenuBar1());
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setContentPane(getJPanel());
        
        // The base 800 x 600 is scaled for DPI, for example a multiplier of 1.5 gives 1200 x 900,
        // with the casts dropping any fraction.
        setSize((int)(800 * SampleUtil.getDPIScalingMultiplier()), (int)(600 * SampleUtil.getDPIScalingMultiplier()));
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);
        
        this.addWindowListener(new WindowAdapter() {
        	public void windowOpened(WindowEvent e) {
				// The title is set once, when the window first opens, and appends the viewer
				// library's version string.
				setTitle("jPDFViewer Sample - " + PDFViewerBean.getVersion());
        	}
        });
        
        this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// The width leaves 10 pixels on each side of an x of 10, and the height subtracts
				// the viewer's top y plus a 10 pixel bottom margin; for a 784 x 540 panel with y
				// at 10 this gives 764 x 520.
				getPDFViewer().setSize(getJPanel().getWidth() - 20, getJPanel().getHeight() - getPDFViewer().getY() - 10);
				getPDFViewer().revalidate();	
			}
			
			public void componentShown(ComponentEvent ce) {
				// This resets the position to an unscaled (10, 10), replacing the scaled start
				// from getPDFViewer, which would be (20, 20) at a multiplier of 2; the size is
				// then recomputed from that y.
				getPDFViewer().setLocation(10, 10);
				getPDFViewer().setSize(getJPanel().getWidth() - 20, getJPanel().getHeight() - getPDFViewer().getY() - 10);
				getPDFViewer().revalidate();
			}
		});
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			// With a null layout the viewer's bounds are its only placement, so the resize
			// listener in initialize has to keep them matched to the panel.
			this.jPanel.setLayout(null);
			this.jPanel.add(getPDFViewer(), null);

		}
		return this.jPanel;
	}

	/**
	 * This method initializes viewerBean	
	 * 	
	 * @return PDFViewerBeanBookmarks	
	 */
	private PDFViewerBeanBookmarks getPDFViewer() {
		if (this.viewerBean == null) {
			this.viewerBean = new PDFViewerBeanBookmarks();
			this.viewerBean.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
			// These are starting bounds only, scaled for DPI, for example 780 x 445 at a
			// multiplier of 1, and the frame's listener replaces them once the window is shown or
			// resized.
			this.viewerBean.setBounds((int)(10 * SampleUtil.getDPIScalingMultiplier()), 
					(int)(10 * SampleUtil.getDPIScalingMultiplier()), 
					(int)(780 * SampleUtil.getDPIScalingMultiplier()), 
					(int)(445 * SampleUtil.getDPIScalingMultiplier())); 
			this.viewerBean.getBookmarkPanel().setActivePolicy(1);
		}
		return this.viewerBean;
	}

	/**
	 * This method initializes jMenuBar1	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJMenuBar1() {
		if (this.jMenuBar1 == null) {
			this.jMenuBar1 = new JMenuBar();
			// Menus appear left to right in the order they are added.
			this.jMenuBar1.add(getJmFile());
			this.jMenuBar1.add(getJmToolbar());
		}
		return this.jMenuBar1;
	}

	/**
	 * This method initializes jmFile	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJmFile() {
		if (this.jmFile == null) {
			this.jmFile = new JMenu();
			this.jmFile.setText("File");
			this.jmFile.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jmFile.getFont().getSize(), 12)));
			this.jmFile.add(getJmiPrint());
			this.jmFile.add(getJSeparator());
			this.jmFile.add(getJmiExit());
		}
		return this.jmFile;
	}

	/**
	 * This method initializes jmToolbar	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJmToolbar() {
		if (this.jmToolbar == null) {
			this.jmToolbar = new JMenu();
			this.jmToolbar.setText("Toolbar");
			this.jmToolbar.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jmToolbar.getFont().getSize(), 12)));
			// The two toolbar switches come first, then a separator, then the switches for single
			// buttons.
			this.jmToolbar.add(getJcbShowToolbar());
			this.jmToolbar.add(getJcbShowSelectToolbar());
			this.jmToolbar.add(getJSeparator1());
			this.jmToolbar.add(getJcbShowOpen());
			this.jmToolbar.add(getJcbShowPrint());
		}
		return this.jmToolbar;
	}

	/**
	 * This method initializes jmiPrint	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJmiPrint() {
		if (this.jmiPrint == null) {
			this.jmiPrint = new JMenuItem();
			this.jmiPrint.setText("Print");
			this.jmiPrint.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jmiPrint.getFont().getSize(), 12)));
			this.jmiPrint.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					try {
						// The cast gives the null argument the PrintSettings type, so the call
						// binds to the print method that takes PrintSettings.
						getPDFViewer().print((PrintSettings)null);
					} catch (Exception ex) {
						// Any failure while printing is reported only as its message, in a dialog
						// over the content pane.
						JOptionPane.showMessageDialog(getContentPane(), ex.getMessage());
					}
				}
			});
		}
		return this.jmiPrint;
	}

	/**
	 * This method initializes jSeparator	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getJSeparator() {
		if (this.jSeparator == null) {
			// JPopupMenu.Separator is the separator type meant for use inside menus.
			this.jSeparator = new JPopupMenu.Separator();
		}
		return this.jSeparator;
	}

	/**
	 * This method initializes jmiExit	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJmiExit() {
		if (this.jmiExit == null) {
			this.jmiExit = new JMenuItem();
			this.jmiExit.setText("Exit");
			this.jmiExit.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jmiExit.getFont().getSize(), 12)));
			this.jmiExit.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// This ends the JVM at once, just as the close button does under
					// EXIT_ON_CLOSE.
					System.exit(0);
				}
			});
		}
		return this.jmiExit;
	}

	/**
	 * This method initializes jcbShowToolbar	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getJcbShowToolbar() {
		if (this.jcbShowToolbar == null) {
			this.jcbShowToolbar = new JCheckBoxMenuItem();
			this.jcbShowToolbar.setText("Show Toolbar");
			this.jcbShowToolbar.setSelected(true);
			this.jcbShowToolbar.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jcbShowToolbar.getFont().getSize(), 12)));
			this.jcbShowToolbar.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// Hides or shows the viewer's whole main toolbar.
					getPDFViewer().getToolbar().setVisible(jcbShowToolbar.isSelected());
				}
			});
		}
		return this.jcbShowToolbar;
	}

	/**
	 * This method initializes jSeparator1	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getJSeparator1() {
		if (this.jSeparator1 == null) {
			this.jSeparator1 = new JPopupMenu.Separator();
		}
		return this.jSeparator1;
	}

	/**
	 * This method initializes jcbShowOpen	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getJcbShowOpen() {
		if (this.jcbShowOpen == null) {
			this.jcbShowOpen = new JCheckBoxMenuItem();
			this.jcbShowOpen.setText("Show Open Button");
			this.jcbShowOpen.setSelected(true);
			this.jcbShowOpen.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jcbShowOpen.getFont().getSize(), 12)));
			this.jcbShowOpen.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// Only the toolbar's open button changes; the rest of the toolbar stays as it
					// is.
					getPDFViewer().getToolbar().getjbOpen().setVisible(jcbShowOpen.isSelected());
				}
			});
		}
		return this.jcbShowOpen;
	}

	/**
	 * This method initializes jcbShowPrint	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getJcbShowPrint() {
		if (this.jcbShowPrint == null) {
			this.jcbShowPrint = new JCheckBoxMenuItem();
			this.jcbShowPrint.setText("Show Print Button");
			this.jcbShowPrint.setSelected(true);
			this.jcbShowPrint.setFont(new Font("Dialog", Font.PLAIN, (int)SampleUtil.getScaledFont(jcbShowPrint.getFont().getSize(), 12)));
			// Unlike the other check boxes this uses an ItemListener, which fires only when the
			// selection actually changes.
			this.jcbShowPrint.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					getPDFViewer().getToolbar().getjbPrint().setVisible(jcbShowPrint.isSelected());
				}
			});

		}
		return this.jcbShowPrint;
	}

	/**
	 * Sets the look and feel to the system's default, trying a second time
	 * if the first attempt fails.
	 */
	private static void setLookAndFeel() {    	
    	try {    		 
    		// If this fails, the identical call is tried once more, and a second failure is
    		// ignored, leaving the default look and feel in place.
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	}    	
		catch (Throwable t) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Throwable tt) {}
		}
    }
}
