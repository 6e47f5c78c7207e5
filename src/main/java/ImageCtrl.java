/*
 * Builds the seven-row control column of the image viewer and turns its button clicks and
 * numeric-keypad presses into changes of the shared Model's counters, image name and table. Keys
 * pressed in the text field add or remove hits for categories 1 to 9 on the current image and on
 * the running totals. Next and Close then copy the per-image counts into a new table column and
 * zero them, or subtract them back out of the totals when saving is declined. The button texts and
 * enabled states are set only in updateImageCtrl, so it has to be called whenever the model
 * switches between scale, check and counting modes. Every action ends by giving focus back to the
 * text field, because the key listener is registered on that field alone.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//:-----------------------------------------------------
//: Class: ImageCtrl
//: Purpose: Divide the Controller panel of the ViewFrame into various subpanels
//: Arguments: 'mdl' -> Notification of the Model class for data storage
//:			   'viewFrame' -> observables Frame of the actual Viewframe-Object
//:-----------------------------------------------------
//:-----------------------------------------------------

public class ImageCtrl extends JPanel implements Observer,ActionListener,KeyListener{
	
	//Buttons of the image control
	private JButton buttonClear;
	private JButton buttonNames;
	private JButton buttonClose;
	private JButton buttonNext;
	private JButton buttonDelMark;
	private JButton buttonToggle;
	//JLabel
	private JLabel labelType = new JLabel("Input field");
	//JTextField
	protected JTextField tfTypingArea;
	//JPanel
	private JPanel panelButton;
	
	private ViewFrame viewFrame;
	private Model model;
	
	/**
	 * Row index, 0 to 9, of the name parameter edited next; updateImageCtrl resets it to 0 and the
	 * names button advances it with wrap-around.
	 */
	private int numEditName = 0; // temporary variable for iteration of name setting
	
	
	//-----------------------------------------------------
	//: Method: ImageCtrl
	//-----------------------------------------------------
	ImageCtrl(Model mdl, ViewFrame viewFr){
		viewFrame = viewFr; 
		model = mdl;
		
		// The seven rows match the seven add calls below; Clear and Close share one row through
		// panelButton.
		setLayout(new GridLayout(7,1)); // Seven items in one column
	
		// Registration alone changes nothing on screen, because update at the end of the class is
		// empty.
		model.addObserver(this);
		
		//Textfield for typing
		tfTypingArea = new JTextField(30);
		tfTypingArea.setText("");
		// Counting works only while this field has keyboard focus, which is why the actions hand
		// focus back to it.
		tfTypingArea.addKeyListener(this); // records keystrokes!!!!
		
		//Clearbutton
        buttonClear = new JButton("CLEAR");
        buttonClear.addActionListener(this);
        
        //DeleteMarks
        buttonDelMark = new JButton("Delete Marks");
        buttonDelMark.addActionListener(this);
        
        //RenameButton
        buttonNames = new JButton("EDIT Name Parameter " + (numEditName + 1));
        buttonNames.addActionListener(this);
		
		//Save & Close button
        buttonClose = new JButton(); 
        // Created without text; updateImageCtrl labels it SCALE OK, CLOSE or SAVE&CLOSE according
        // to the mode.
        buttonClose.addActionListener(this);

        //Next button
        buttonNext = new JButton("SAVE&NEXT");
        buttonNext.addActionListener(this);
        
      //Toggle button
        buttonToggle = new JButton("Toggle");
        buttonToggle.addActionListener(this);
        
        panelButton = new JPanel();
		panelButton.setLayout(new GridLayout(1,2));
		panelButton.add(buttonClear);
		panelButton.add(buttonClose);
	    
        //Generate panel
        add(labelType);
		add(tfTypingArea);
		add(panelButton);
		add(buttonNames);
		add(buttonDelMark);
		add(buttonToggle);
		add(buttonNext);
	}
	
	//Update the buttons according to the model state
	public void updateImageCtrl(){
		//Names
		numEditName = 0;
		// Defaults are set first and the branches below override them: scale takes precedence over
		// check, and check over counting. Parameter naming is enabled only in check mode.
		buttonNames.setEnabled(false);
		//Next
        buttonNext.setEnabled(true);
        buttonToggle.setEnabled(false);
	    
        // In scale mode Next is disabled, so the frame can only be left through the Close button
        // labelled SCALE OK.
        if (model.scale == true){
            buttonClose.setText("SCALE OK");
            buttonToggle.setText("FLIP");
            buttonNext.setEnabled(false);
        }else if (model.check == true){
        	buttonClose.setText("CLOSE");
            buttonToggle.setText("FLIP");
        	buttonNames.setText("Edit Name Parameter " + (numEditName + 1));
    		// Shows the current name of parameter 1 (row 0, column 1 of the table) so it can be
    		// edited in place.
    		tfTypingArea.setText(model.imageTableModel.getValueAt(numEditName, 1).toString());
    		buttonNext.setEnabled(false);
    		buttonNames.setEnabled(true);
        }else{	//------------------------------------------------------------
            buttonClose.setText("SAVE&CLOSE");
            buttonToggle.setText("Toggle");
            //Set buttonText
            if(model.disector == true && model.firstImage == true){
            	// On image A of a disector pair Next only looks up image B without saving; on
            	// image B it saves and moves on to the next pair.
            	buttonNext.setText("Lookup Img B");
            }else if(model.disector == true && model.firstImage == false){
            	buttonNext.setText("SAVE&NEXT Pair");
            }else buttonNext.setText("SAVE&NEXT");
        	//Set Button Condition
            if((model.scrolling == false && model.disector == false) || model.toggleImage == true){
            	// Next stays disabled for a single non-scrolling image, and while image A is shown
            	// through Toggle, so the user has to go back to image B before saving.
            	buttonNext.setEnabled(false);
            }else buttonNext.setEnabled(true);
            //Set Toggle
            if(model.disector == true && model.firstImage == false && model.toggleImage == false){
            	// Toggle is offered only in disector mode: from image B it leads back to A, and
            	// once toggled it leads forth to B; in every other case the disabled default above
            	// stays.
            	buttonToggle.setText("Back to image A");
            	buttonToggle.setEnabled(true);
            }else if(model.disector == true && model.toggleImage == true){
            	buttonToggle.setText("Forth to image B");
            	buttonToggle.setEnabled(true);
            }
		}
	}
	
	//:---------------------------------------------
	//keyTyped does nothing but must be implemented
	@Override
	public void keyTyped(KeyEvent e){ /* keyTyped - not used */ }
	//Reaction on key pressed
	@Override
    public void keyPressed(KeyEvent e){ 
    	setKeyStroke(e);
    }
    // keyReleased - not used
	@Override
    public void keyReleased(KeyEvent e){ /* keyReleased - not used */ }
    
  //:-----------------------------------------------------
  //: Method: setKeyStroke
  //:-----------------------------------------------------
  protected void setKeyStroke(KeyEvent event) {
  	//Get pressed key
  	int keyPressed = event.getKeyCode();

  	//Use the ALT-Key as modus for deleting points
  	if (event.isAltDown() == false && model.scale == false && model.check == false){
  	//Get numpad keys 1 to 9 to run the counter
  	if ((keyPressed == KeyEvent.VK_NUMPAD1)&&!(model.firstImage == true && model.disector == true)){
  		// Without Alt, and outside scale and check mode, each accepted keypad press raises the
  		// per-image count, the running total for that key, the image total and the grand total
  		// together, so the four stay in step. Presses are ignored while image A of a disector pair
  		// is shown. Only numeric-keypad codes are handled; the digit keys of the main row do
  		// nothing.
  		model.actualHits_1 ++;
  		model.totalHits_1 ++;
  		model.columnTot ++;
  		model.allTot ++;
  		model.actualNumHit = 1;
  		viewFrame.overlayPanel.addRing();
  	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD2)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_2 ++;
		model.totalHits_2 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 2;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD3)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_3 ++;
		model.totalHits_3 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 3;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD4)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_4 ++;
		model.totalHits_4 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 4;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD5)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_5 ++;
		model.totalHits_5 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 5;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD6)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_6 ++;
		model.totalHits_6 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 6;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD7)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_7 ++;
		model.totalHits_7 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 7;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD8)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_8 ++;
		model.totalHits_8 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 8;
		viewFrame.overlayPanel.addRing();
	}
  	if ((keyPressed == KeyEvent.VK_NUMPAD9)&&!(model.firstImage == true && model.disector == true)){
 		model.actualHits_9 ++;
		model.totalHits_9 ++;
		model.columnTot ++;
		model.allTot ++;
		model.actualNumHit = 9;
		viewFrame.overlayPanel.addRing();
	}
  	}else if (event.isAltDown() == true && model.check == false){
  	  	// With Alt held, outside check mode, a keypad press takes one hit back from all four
  	  	// counters; the scale and image-A checks of the branch above are not made here. The > 0
  	  	// guard stops the per-image count at zero, e.g. two presses of Alt+3 with actualHits_3 at
  	  	// 1 leave it at 0 and lower the totals only once. Rings already drawn stay.
  	  	if (keyPressed == KeyEvent.VK_NUMPAD1 && model.actualHits_1 > 0){
  	  		model.actualHits_1 --;
  	  		model.totalHits_1 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD2 && model.actualHits_2 > 0){
  	  		model.actualHits_2 --;
  	  		model.totalHits_2 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD3 && model.actualHits_3 > 0){
  	  		model.actualHits_3 --;
  	  		model.totalHits_3 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD4 && model.actualHits_4 > 0){
  	  		model.actualHits_4 --;
  	  		model.totalHits_4 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD5 && model.actualHits_5 > 0){
  	  		model.actualHits_5 --;
  	  		model.totalHits_5 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD6 && model.actualHits_6 > 0){
  	  		model.actualHits_6 --;
  	  		model.totalHits_6 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD7 && model.actualHits_7 > 0){
  	  		model.actualHits_7 --;
  	  		model.totalHits_7 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD8 && model.actualHits_8 > 0){
  	  		model.actualHits_8 --;
  	  		model.totalHits_8 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	  	if (keyPressed == KeyEvent.VK_NUMPAD9 && model.actualHits_9 > 0){
  	  		model.actualHits_9 --;
  	  		model.totalHits_9 --;
  	  		model.columnTot --;
  	  		model.allTot --;
  	  	}
  	}
  	// Runs after every key press, including keys that changed no counter.
  	model.updateTable();
  }
    
    
    //Reaction on button pressed.
    @Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Take action based on button (click) pressed
		if (source == buttonNext) {
			// Rings are cleared on every Next, but the counts are saved and the index advanced
			// only on image B of a disector pair or outside disector mode; on image A the index is
			// kept so that B of the same pair is loaded next.
			viewFrame.overlayPanel.delRings();
			buttonToggle.setEnabled(false);
			if((model.disector==true && model.firstImage == false)||(model.disector == false)){
			//Counting & scrolling
			viewFrame.overlayPanel.delQuadrats();
			// The index is raised before the next image name is built, e.g. from 3 to 4 with
			// prefix P giving P4.jpg in the branch below; imageCount is raised before addColumn so
			// the new column is named and placed for this image.
			model.scrollActual++;
			model.imageCount++;
			addColumn();
			viewFrame.overlayPanel.delQuadrats();
			}
			if((model.scrollActual<=model.scrollEnd)&&model.disector == false){
				model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + ".jpg";
				model.status = "Frame update with Image_" + model.scrollActual + ".jpg in Panel";
				viewFrame.updateComponents();
			}else if ((model.scrollActual<=model.scrollEnd)&&model.disector == true && model.scrolling == true){
				if (model.firstImage == true){
					model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + "_b.jpg";
					model.firstImage = false;
					model.status = "Frame update with Image_" + model.scrollActual + "_b.jpg in Panel";
					buttonNext.setText("Save & Next Pair");
					viewFrame.updateComponents();
				}else{
					model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + "_a.jpg";
					model.firstImage = true;
					model.status = "Frame update with Image_" + model.scrollActual + "_a.jpg in Panel";
					buttonNext.setText("Lookup Img B");
					viewFrame.updateComponents();
				}
			}else if((model.scrolling==false)&&(model.disector==true)) {
				if (model.firstImage == true){
					model.imageName = model.imageNamePrefix + "b.jpg";
					model.firstImage = false;
					model.status = "Frame update with Image_b.jpg in Panel";
					viewFrame.updateComponents();
				}else{
					model.imageName = model.imageNamePrefix + "a.jpg";
					model.firstImage = true;
					model.status = "Frame update with Image_a.jpg in Panel";
					viewFrame.updateComponents();
				}
			}else {
				// Reached once the index has passed scrollEnd (outside the non-scrolling disector
				// case): the frame is hidden and index, name and image flag are reset for the next
				// batch.
				viewFrame.setVisible(false);
				model.imageName = "";
				model.scrollActual = 0;
				model.firstImage = true;
				model.status = "Image Batch End";
			}
			// State is saved after every Next, batch end included.
			model.updateSave();
        }
		// Take action based on button (click) pressed
		if (source == buttonClose) {
			viewFrame.overlayPanel.delRings();
			viewFrame.overlayPanel.delQuadrats();
				// Scale mode: a pixel size of zero or less means no distance was measured, so
				// closing asks first; answering No leaves the frame open.
				if(model.scale == true){
					if (model.pixelsize<=0){
						int n = JOptionPane.showConfirmDialog(
			    			    null,
			    			    "No distance measured, continue anyway?",
			    			    "Confirmation",
			    			    JOptionPane.YES_NO_OPTION,
			    			    JOptionPane.WARNING_MESSAGE);
						if(n == JOptionPane.YES_OPTION){
							viewFrame.remove(viewFrame.scalePanel);
							model.status = "Closing Scale Frame, No scale set";
							model.scale = false;
							model.updateValue();
							viewFrame.setVisible(false);
						}
					}else{
						viewFrame.remove(viewFrame.scalePanel);
						model.status = "Closing Scale Frame, Scale set";
						// The border calculation runs while scale is still true and before
						// updateSave, so it comes ahead of the saved state.
						model.calculateBorderMy();
						model.scale = false;
						model.updateSave();
						viewFrame.setVisible(false);
					}
					// The measured coordinates are reset on every Close in scale mode, even when
					// the user chose to keep the frame open.
					model.measureY = 0;
					model.measureX = 0;
				}else if(model.check == true){
					model.status = "Closing Overlay Frame, Image checked";
					viewFrame.remove(viewFrame.overlayPanel);
					model.updateSave();
					viewFrame.setVisible(false);
				}else{
					int n = JOptionPane.showConfirmDialog(
		    			    null,
		    			    "Save counts? (image finished!)",
		    			    "Confirmation",
		    			    JOptionPane.YES_NO_OPTION,
		    			    JOptionPane.WARNING_MESSAGE);
					if(n == JOptionPane.YES_OPTION){
						// Saving on close moves on one image, just like Next: the column I_n takes
						// this image's name, and the saved image name points to the next image.
						model.imageCount ++;
						model.scrollActual ++;
						addColumn();
						if(model.scrolling == true){
							model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + ".jpg";
						}
						// Checked after scrolling, so when both flags are set the disector name
						// wins, e.g. P5_a.jpg rather than P5.jpg.
						if(model.disector == true){
							model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + "_a.jpg";
						}
						model.status = "Closing Overlay Frame, Image analyzed";
					}else{
						// Declining takes this image's counts back out of the running totals, so
						// the totals hold only saved images.
						clearColumn();
						model.status = "Closing Overlay Frame, Image not analyzed";
					}
					// Both answers end with the overlay removed, the state saved and the frame
					// hidden.
					viewFrame.remove(viewFrame.overlayPanel);
					model.updateSave();
					viewFrame.setVisible(false);
				}
		}
		// Take action based on button (click) pressed
		if (source == buttonClear) {
			tfTypingArea.setText("");
			tfTypingArea.requestFocusInWindow(); //Put the cursor back
		 }
		//Take Action to toogle between image 1 and hidden image 2 (back and forth possible)
		if (source == buttonToggle) {
				// Toggle only swaps which image of the current pair is shown and never touches
				// counts; toggleImage true marks image A shown by toggling, which disables Next
				// and blocks keypad counting because firstImage is then true.
				if (model.toggleImage == true){
					model.firstImage = false;
					model.toggleImage = false;
					model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + "_b.jpg";
					model.status = "Frame back toggled with Image_" + model.scrollActual + "_b.jpg in Panel";
					viewFrame.updateComponents();
				}else{
					model.firstImage = true;
					model.toggleImage = true;
					model.imageName = model.imageNamePrefix + Integer.toString(model.scrollActual) + "_a.jpg";
					model.status = "Frame forth toggled with Image_" + model.scrollActual + "_a.jpg in Panel";
					viewFrame.updateComponents();
				}
		}
		if (source == buttonNames) {
			// Writes the field text as the name of parameter numEditName+1 into both the table and
			// tempStructCOL, then moves to the next of ten rows; after row 9 the index wraps to 0
			// and the label reads Edit Name Parameter 1. Both the table and tempStructCOL need
			// indices 0 to 9.
			model.imageTableModel.setValueAt(tfTypingArea.getText(), numEditName, 1);
			model.tempStructCOL[numEditName] = tfTypingArea.getText();
			if (numEditName < 9)
				numEditName++;
			else
				numEditName = 0;
			buttonNames.setText("Edit Name Parameter " + (numEditName + 1));
			tfTypingArea.setText(model.imageTableModel.getValueAt(numEditName, 1).toString());
			tfTypingArea.requestFocusInWindow(); //Put the cursor back
		}
		if (source == buttonDelMark) {
			tfTypingArea.setText("");
			tfTypingArea.requestFocusInWindow(); //Put the cursor back
			viewFrame.overlayPanel.delQuadrats();
			viewFrame.overlayPanel.delRings();
			// Only the counter-10 tallies are taken back out of the totals; the counts for keys 1
			// to 9 are kept, while all rings and quadrats are removed from the overlay.
			model.totalHits_10 = model.totalHits_10 - model.actualHits_10;
			model.columnTot = model.columnTot - model.actualHits_10;
			model.allTot = model.allTot - model.actualHits_10;
			model.actualHits_10 = 0;
			model.updateTable();
			viewFrame.overlayPanel.repaint();
		}
		// Runs after any button, so keypad counting can go on without clicking into the field.
		tfTypingArea.requestFocusInWindow(); //Put the cursor back
	}
    
    //:-----------------------------------------------------
  	//: Method: AddColumn
  	//:-----------------------------------------------------
  	private void addColumn(){
  		// Index imageCount+3 puts the new column I_n after four leading columns, e.g. imageCount 1
  		// gives I_1 at index 4; this matches only while exactly one column has been added for each
  		// imageCount step.
  		model.imageTableModel.addColumn("I_" + model.imageCount, Model.emptyCOL);
  		// Rows 0 to 9 take the per-key counts 1 to 10, row 10 the image total, row 11 the date and
  		// row 12 the image name.
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_1), 0, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_2), 1, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_3), 2, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_4), 3, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_5), 4, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_6), 5, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_7), 6, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_8), 7, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_9), 8, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.actualHits_10), 9, model.imageCount+3);
  		model.imageTableModel.setValueAt(String.valueOf(model.columnTot), 10, model.imageCount+3);
  		// The imageName written here is the counted image's; callers move it on afterwards.
  		model.imageTableModel.setValueAt(model.shortDateFormat.format(new Date()), 11, model.imageCount+3);
  		model.imageTableModel.setValueAt(model.imageName, 12, model.imageCount+3);
  		// Only the per-image counters are zeroed; the running totals and allTot keep the saved
  		// hits.
  		model.actualHits_10 = 0;
  		model.actualHits_9 = 0;
  		model.actualHits_8 = 0;
  		model.actualHits_7 = 0;
  		model.actualHits_6 = 0;
  		model.actualHits_5 = 0;
  		model.actualHits_4 = 0;
  		model.actualHits_3 = 0;
  		model.actualHits_2 = 0;
  		model.actualHits_1 = 0;
  		model.columnTot = 0;
  		model.updateTable();
  	}
  	
  	//:-----------------------------------------------------
  	//: Method: clearColumn
  	//:-----------------------------------------------------
  	private void clearColumn(){
  		// Takes the current image's counts back out of the running totals instead of writing a
  		// column; allTot drops by columnTot, the image total kept in step by setKeyStroke.
  		model.totalHits_1 = model.totalHits_1 - model.actualHits_1;
  		model.totalHits_2 = model.totalHits_2 - model.actualHits_2;
  		model.totalHits_3 = model.totalHits_3 - model.actualHits_3;
  		model.totalHits_4 = model.totalHits_4 - model.actualHits_4;
  		model.totalHits_5 = model.totalHits_5 - model.actualHits_5;
  		model.totalHits_6 = model.totalHits_6 - model.actualHits_6;
  		model.totalHits_7 = model.totalHits_7 - model.actualHits_7;
  		model.totalHits_8 = model.totalHits_8 - model.actualHits_8;
  		model.totalHits_9 = model.totalHits_9 - model.actualHits_9;
  		model.totalHits_10 = model.totalHits_10 - model.actualHits_10;
  		model.allTot = model.allTot - model.columnTot;
  		model.columnTot = 0;
  		
  		model.actualHits_10 = 0;
  		model.actualHits_9 = 0;
  		model.actualHits_8 = 0;
  		model.actualHits_7 = 0;
  		model.actualHits_6 = 0;
  		model.actualHits_5 = 0;
  		model.actualHits_4 = 0;
  		model.actualHits_3 = 0;
  		model.actualHits_2 = 0;
  		model.actualHits_1 = 0;
  		model.updateTable();
  	}

	/**
	 * Model notifications are ignored; button states change only when updateImageCtrl is called.
	 */
	@Override
	//Not used
	public void update(Observable arg0, Object arg1) {}

}
