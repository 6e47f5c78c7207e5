/*
 * Lets the user drag a ruler over the scaled picture to calibrate pixels against a width in
 * microns. Pressing records the start point. Dragging reads the micron value typed into
 * imageCtrl's text field, stores the drag offset in the model, asks the model to recalculate and
 * moves the end point. Releasing fixes the end point. Painting draws the ruler with 100 px end
 * bars perpendicular to it. Picture sizing and scaling match OverlayPanel.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class ScalePanel extends JPanel implements MouseListener, MouseMotionListener {
  private BufferedImage bImgPicture;
  private double imgCorrector;
  private Model model;
  private ImageCtrl imageCtrl;
  /**
   * x1, y1 is the press point; x2, y2 is the current or released end.
   */
  private int x1, y1, x2, y2;
  private Dimension size;
  private double slope;
  private int dx, dy;
  private int imageSideLengthPx;

  public ScalePanel(Model model, ImageCtrl imageCtrl) {
    this.model = model;
    this.imageCtrl =imageCtrl;
    // This prompt is not a number, so a drag before it is replaced shows the error text.
    imageCtrl.tfTypingArea.setText("Enter Ruler width in \u00b5m");
    addMouseMotionListener(this);
    addMouseListener(this);
    size = new Dimension();
  }
  
  protected void paintComponent(Graphics graphics){
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D) graphics;
    g.drawImage(bImgPicture, null, null);
    g.setColor(new Color(model.colorUsedA));
    g.drawLine(x1, y1, x2, y2);
    // end marks perpendicular to the ruler, 50 px long
    if (y2 - y1 == 0) {
	// horizontal line
	slope = 1;
	// A zero y difference would divide by zero, so straight vertical end marks are used.
	dx = 0;
	dy = 50;
    } else {
	// slope is run over rise; the offset (dx, -dy) has length 50 and is perpendicular to the
	// ruler. For a ruler from (0,0) to (30,40), slope is 0.75, dx is 40 and dy is 30, and
	// (30,40)·(40,-30) = 0. Truncating to int may shorten it by less than a pixel.
	slope = (x2 - x1) / (double)(y2 - y1);
	dx = (int)Math.sqrt(2500 / (1 + slope * slope));
	dy = (int)(Math.sqrt(2500 / (1 + slope * slope)) * slope);
    }
    // Each end gets a bar 100 px long, centred on it.
    g.drawLine(x1, y1, x1 + dx, y1 - dy);
    g.drawLine(x1, y1, x1 - dx, y1 + dy);
    g.drawLine(x2, y2, x2 + dx , y2 - dy);
    g.drawLine(x2, y2, x2 - dx , y2 + dy);
  }
    public void setPicture(BufferedImage bImg){
      setComponentSize(bImg);
      AffineTransform tform = AffineTransform.getScaleInstance(imgCorrector,imgCorrector);
      AffineTransformOp op = new AffineTransformOp(tform,AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
      bImgPicture=op.filter(bImg,null);
      repaint();
    }
    private void setComponentSize(BufferedImage bImg){
      if(bImg!=null){
	imageSideLengthPx=model.frameSizeYverPx - model.verYoffsetPx;
	model.roiSideLengthPx = imageSideLengthPx-2*model.borderDistancePx-model.actualLineWidth;
	imgCorrector=(double)(model.frameSizeYverPx-model.verYoffsetPx)/(double)bImg.getHeight();
      }
    }
    public Dimension getPreferredSize(){
      return new Dimension(model.frameSizeXhorPx-model.horXoffsetPx - 240,model.frameSizeYverPx-model.verYoffsetPx);
    }
    public void drawBorder(Graphics2D g){
      // draw the border        
    g.setColor(new Color(model.colorUsedBorder));
    g.fillRect(model.borderDistancePx,0,model.actualLineWidth,imageSideLengthPx-model.borderDistancePx);
    for(int fi = model.borderDistancePx;fi<=imageSideLengthPx-model.borderDistancePx;fi+=2 * model.dash)
      g.fillRect(imageSideLengthPx-model.borderDistancePx,fi,model.actualLineWidth,model.dash);
    g.fillRect(imageSideLengthPx-model.borderDistancePx,imageSideLengthPx-model.borderDistancePx,model.actualLineWidth,model.borderDistancePx);
    for(int fi = model.borderDistancePx;fi<=imageSideLengthPx-model.borderDistancePx;fi+=2 * model.dash)
      g.fillRect(fi,model.borderDistancePx,model.dash,model.actualLineWidth);
    g.fillRect(model.borderDistancePx,imageSideLengthPx-model.borderDistancePx,imageSideLengthPx-2*model.borderDistancePx,model.actualLineWidth);
    }
    public void update(Graphics g){
      paint(g);
    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mouseDragged(MouseEvent e){
      e.consume();
      // Offset from the press point: press at (100,50), pointer at (160,130) gives (60,80).
      model.measureX = -(x1 - e.getX());
      model.measureY = -(y1 - e.getY());
      try {
	// If parsing fails, microns keeps its earlier value; the prompt is selected so the user can
	// type over it.
	model.microns=Double.valueOf(imageCtrl.tfTypingArea.getText().trim()).doubleValue();
      } catch (NumberFormatException excA) {
	imageCtrl.tfTypingArea.setText("no number entered");
	imageCtrl.tfTypingArea.setSelectionStart(0);
	imageCtrl.tfTypingArea.setSelectionEnd(25);	
      }
      // Recalculation runs even after a failed parse.
      model.calculatePixel();
      model.updateValue();
      // Zero or negative widths also get the prompt.
      if (model.microns <= 0) {
	imageCtrl.tfTypingArea.setText("no number entered");
	imageCtrl.tfTypingArea.setSelectionStart(0);
	imageCtrl.tfTypingArea.setSelectionEnd(25);
      }
      x2 = e.getX();
      y2 = e.getY();
      repaint();
    }
    public void mouseReleased(MouseEvent e){
      e.consume();
      x2 = e.getX();
      y2 = e.getY();
      repaint();
    }
    public void mousePressed(MouseEvent e){
      e.consume();
      x1 = e.getX();
      y1 = e.getY();
    }
    public void mouseExited(MouseEvent e){
    }
     
    public void mouseEntered(MouseEvent e){
    }
    /**
     * The ruler changes only while the button is held.
     */
    public void mouseMoved(MouseEvent e){
}
}
