import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableColumn;

// ////////////////////////////////////////////////////////////////////////////////////////
// ////////////////////////////////////////////////////////////////////////////////////////
// CLASS ViewFrame
//
// updated by observed model
// layout with manual positioning
// 
// <<<MVC>>>

class ViewFrame extends JFrame implements Observer {

	//reference to model
	private Model model;
	
	//a frame has an controller
	private ImageCtrl imageCtrl;

	//components of content pane
	private JTextArea taImageInfo;	
	/**
	 * These scroll panes are built once in the constructor. updateComponents() only swaps their
	 * viewport views and never makes new panes.
	 */
	private JScrollPane panelInfo;
	private JScrollPane panelTable;
		
	//actual image window panel
	protected JPanel panelImage;

	
	//labels
	private JLabel labelTable = new JLabel("Hit-Table");
	/**
	 * These labels are given fixed bounds in the constructor, because the content pane has no
	 * layout manager.
	 */
	private JLabel labelInfo = new JLabel("Info Panel");
	private JLabel labelCtrl = new JLabel("Controller");
	
	/**
	 * This field is reused as a scratch reference while the column widths are set in
	 * updateComponents().
	 */
	private TableColumn col;
	
	// real Table
	private JTable imageTable;

	// image panel
	protected ScalePanel scalePanel;
	/**
	 * Only one of scalePanel and overlayPanel is added at a time, chosen by model.scale.
	 * windowClosing removes that same one again.
	 */
	protected OverlayPanel overlayPanel;

	
// /////////////////////////////////
	// constructor
	public ViewFrame(Model model) {
		
		//connect model
		this.model = model;

		//connect controller
		imageCtrl = new ImageCtrl (model, this);
		
		// general
		getContentPane().setBackground(Color.lightGray);

		// init main components,don't use instantiation at updateComponents()
		// these components use observer pattern for data exchange and
		// synchronization;

		//create info panel
		panelInfo = new JScrollPane();
		// The text area is filled in update() and in updateComponents(). It only appears once it
		// is set as the viewport of panelInfo.
		taImageInfo = new JTextArea();

		//create image window panel
		panelImage = new JPanel();
		
		// imageTable is displayed in sub-panel panelTable
		imageTable = new JTable(model.imageTableModel);

		//create scroll
		panelTable = new JScrollPane();

		//create overlay panels
		overlayPanel = new OverlayPanel(model);
		// The scale panel gets the controller as well as the model, while the overlay panel gets
		// only the model.
		scalePanel = new ScalePanel(model, imageCtrl);

		// ////////////////...........
		//Frame content pane, restricted layout (absolute positioning)
		// ///////////////.............

		// show label above table
		labelTable.setBounds(new Rectangle(10, 3, 235, 10));
				
		// show table
		panelTable.setBounds(new Rectangle(2, 15, 235, 245));
		
		// show label above info field
		labelInfo.setBounds(new Rectangle(10, 263, 235, 10));
		
		// show info field
		panelInfo.setBounds(new Rectangle(2, 275, 235, 120));
				
		// show controller
		imageCtrl.setBounds(new Rectangle(2, 400, 235, 135));
		// With a null layout, the bounds set above are the final positions. Any new component
		// needs its own setBounds call, or it will not show.
		getContentPane().setLayout(null);

		// content pane
		getContentPane().add(labelTable);
		getContentPane().add(panelTable);
		getContentPane().add(labelInfo);
		getContentPane().add(panelInfo);
		getContentPane().add(imageCtrl);
		
		// Register window listener
		addWindowListener(new WinAdapter());

		
	}// end constructor ViewFrame ............................
	// ..........................................

	
	// //////////////////////////////////
	// Set sizes and fill components after first creation and if needed
	// updating
	public void updateComponents() {
		
		// Set size to model size, because after returning from ImageCtrl model
		// size is
		// be possibly changed
		setSize(model.frameSizeXhorPx, model.frameSizeYverPx);

		// set position of this frame to left corner
		this.setLocation(0, 0);
		
		// displays imageTable as observed new data model
		imageTable.setModel(model.imageTableModel);
		
		// ................................................
		// use calculated column widths by turn off automatic width adjusting
		// Autoresize is switched off; otherwise the fixed preferred widths below would be
		// stretched to the viewport width.
		imageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// column 0
		col = imageTable.getColumnModel().getColumn(0);
		col.setPreferredWidth(50);
		
		// column 1
		col = imageTable.getColumnModel().getColumn(1);
		col.setPreferredWidth(100);
		
		// column 2
		col = imageTable.getColumnModel().getColumn(2);
		col.setPreferredWidth(40);
		
		// column 3
		col = imageTable.getColumnModel().getColumn(3);
		col.setPreferredWidth(40);
		// The table model needs at least 4 + imageCount columns. With imageCount 3 this loop sets
		// columns 4 to 6, and if a column is missing getColumn throws.
		for (int i = 1; i <= model.imageCount; i++) {
			// one column per measured image
			col = imageTable.getColumnModel().getColumn(3 + i);
			col.setPreferredWidth(40);
		}
		// mark the next image number in row 11, column 2
		model.imageTableModel.setValueAt("->" + (model.imageCount + 1), 11, 2);
		
		// set imageTable in scroll window
		panelTable.setViewportView(imageTable);
		
		// ..................................................

		// info window text
		taImageInfo.setText("Status: " + model.status);

		
		// clear controller command line
		imageCtrl.tfTypingArea.setText("");

		
		// set info window
		panelInfo.setViewportView(taImageInfo);
		
		//update ImageCtrl components
		imageCtrl.updateImageCtrl();
		
		//update overlay panels
		if (model.scale) {
			// This window shows the scale panel. The old ruler value is preselected so that typing
			// replaces it.
			this.setTitle("SCALE Window - " + Model.version);
			// set ruler value in type field
			imageCtrl.tfTypingArea.setText(String.valueOf(model.microns));
			// set selection area to imageCtrl.tfTypingArea
			imageCtrl.tfTypingArea.setSelectionStart(0);
			// temporary if other text
			imageCtrl.tfTypingArea.setSelectionEnd(25);
			
			// add and size scalePanel
			scalePanel.setBounds(new Rectangle(245, 0, model.frameSizeXhorPx
					- model.horXoffsetPx - 245, model.frameSizeYverPx
					- model.verYoffsetPx));

			//loads image function see below, first must be set in model
			loadImage(new File(model.imagePath + model.imageName));
			
			// The panel is added on every call. windowClosing removes it, so that a later call to
			// updateComponents() does not find it still in the container.
			this.getContentPane().add(scalePanel);
		} else {
			this.setTitle("COUNTING Window - " + Model.version);
						
			// add OverlayPanel to frame and set size and position
			// for overlayPanel: setBounds(x, y, w, h)
			overlayPanel.setBounds(new Rectangle(245, 0, model.frameSizeXhorPx
					- model.horXoffsetPx - 245, model.frameSizeYverPx
					- model.verYoffsetPx));
			
			//loads image function see below, first must be set in model
			loadImage(new File(model.imagePath + model.imageName));
			
			// add ovelayPanel to content pane
			this.getContentPane().add(overlayPanel);
		}
		
	}// end updateComponents() ....................................
	// ..............................................................

	
	// ////////////////////////////////////////////
	// Load image routine, Observing IN ViewFrame is not necessary

	private boolean loadImage(File file) {
		// Loads image into the scale or overlay panel
		BufferedImage bi = null;
		// The image goes to the same panel that model.scale chooses in updateComponents(), so
		// model.scale must not change between the two.
		try {
			bi = ImageIO.read(file);
			if (model.scale) {
				scalePanel.setPicture(bi);
			} else {
				overlayPanel.setPicture(bi);
			}
		} catch (IOException e) {
			// A read failure shows a warning and returns false. The panel keeps its earlier
			// picture, and the returned value is not used by the callers.
			JOptionPane.showMessageDialog(null, "Image file not readable",
					"Warning", JOptionPane.WARNING_MESSAGE);
			System.out.println("image read error: " + e.getMessage());
			return false;
		}
		return true;
	}

	
	
	// //////////////////////////
	// <<<MVC>>>
	// Called when the observed model changes; refreshes the info text
	@Override
	public void update(Observable o, Object arg) {
		// Scale mode shows the ruler instructions and the live mouse position. Counting mode shows
		// the 1-based number of the next image.
		if (model.scale == true) {
			taImageInfo.setText("Status: " + model.status + "\n"
					+ "->Enter ruler width in µm in TYPE area" + "\n"
					+ "->Track ruler on image with mouse poiner" + "\n"
					+ "     left button pressed." + "\n" + "Mouse X: "
					+ model.measureX + " , " + "Mouse Y: " + model.measureY
					+ "\n" + "Ruler width: " + model.microns + " µm, " + "\n"
					+ "Pixel size: " + model.pixelsizeFormated + " µm");
		} else {
			taImageInfo.setText("Status: " + model.status + "\n"
					+ "Image Count: " + (model.imageCount + 1) + "\n"
					+ "Image: " + model.imageName + "\n" + "Image Path: "
					+ model.imagePath + "\n" + "ROI side length: "
					+ model.roiSideLengthPx + " Px" + "\n" + "TestSysType: "
					+ model.actualTestSystemType + ",Nr of tiles: "
					+ model.actualTestSystemNumber);
		}
		// The typing field gets the focus again after each model change, so keyboard commands keep
		// going to the controller.
		imageCtrl.tfTypingArea.requestFocusInWindow();
	}
	
	
	
	
	
	// Overrides an adapter(null) class to reimplement windowclosing event
	// capture
	// Handles Closing of View-Frame
	class WinAdapter extends WindowAdapter {
		/**
		 * The frame is only hidden, not disposed. The panel for the current mode is removed first,
		 * so the next updateComponents() can add it again.
		 */
		@Override
		public void windowClosing(WindowEvent e) {
			
			//close window
			//if window closed remove overlayPanel old state from container before
			if (model.scale) {
				getContentPane().remove(scalePanel);
			} else {
				getContentPane().remove(overlayPanel);
			}
			setVisible(false);
			// uncontrollied exit status, other than after save!
			model.status="Closing ViewFrame interrupt";
			// The status is set before updateSave(), so this closing message is the one that gets
			// recorded.
			model.updateSave();
		}
	}
	
	
	
}// end class viewframe ...............................................
// ..............................................................
