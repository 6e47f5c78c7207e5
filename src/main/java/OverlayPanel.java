/*
 * Shows a scaled picture and paints over it, in this order, an optional dashed counting frame, an
 * optional tiled test system, the user's ring and square marks, and a short status label.
 * setPicture sets the side length and scale factor from the model's frame size and writes the
 * region side length back into the model. Each mouse press, unless model.check is set, raises the
 * model's hit counters, refreshes its table and leaves a numbered square at the pointer. Mouse
 * motion only tracks the pointer, so that addRing can drop a ring there. Marks stay in two lists
 * until they are cleared.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

class OverlayPanel extends JPanel implements MouseListener, MouseMotionListener {
  private BufferedImage bImgPicture;
  private double imgCorrector;
  private Model model;
  /**
   * Last pointer position from mousePressed or mouseMoved; addRing and addQuadrat place new marks
   * here.
   */
  private int x1, y1;
  private ArrayList<Ring> rings;
  private ArrayList<Quadrat> quadrats;
  /**
   * Side of the square drawing area; stays 0 until setPicture runs with a non-null image.
   */
  private int imageSideLengthPx;
public OverlayPanel(Model model) {
    setOpaque(true);
    this.model = model;
    addMouseMotionListener(this);
    addMouseListener(this);
    rings = new ArrayList<>(); 
    quadrats = new ArrayList<>();
}

protected void paintComponent(Graphics graphics){
    super.paintComponent(graphics);
    Graphics2D g = (Graphics2D)graphics;
    // Draws the already scaled picture with no transform at the top-left corner, so everything
    // below is painted over it.
    g.drawImage(bImgPicture, null, null);
    if (model.showBorder) drawBorder(g);
    if (model.showTestSys) drawTestSys(g);
    final int n = rings.size();
    if(n>0){
       for(int i =0;i<n;i++){
	 rings.get(i).draw(g);
       }     
    }
    final int m = quadrats.size();
    if(m>0){
       for(int i =0;i<m;i++){
	 quadrats.get(i).draw(g);
       }     
    }
    writeText(g);
}
public void drawBorder(Graphics2D g){
    // draw the border      
    g.setColor(new Color(model.colorUsedBorder));
    // Left edge: a solid bar from the top down to borderDistancePx above the bottom.
    g.fillRect(model.borderDistancePx,0,model.actualLineWidth,imageSideLengthPx-model.borderDistancePx);
    // Each of these two loops draws actualLineWidth + 2 parallel lines, one pixel apart
    // vertically, which together make a thick diagonal tick running 10 px outward and 15 px down
    // from the top of the left bar: leftward here, rightward in the next loop.
    for (int fi = 0;fi<model.actualLineWidth + 2;fi++)
    g.drawLine(model.borderDistancePx, 0 + fi,
	       model.borderDistancePx - 10, 
	       15 + fi);
    for (int fi = 0;fi<model.actualLineWidth + 2;fi++)
    g.drawLine(model.borderDistancePx + model.actualLineWidth, 0 + fi,
	       model.borderDistancePx + model.actualLineWidth + 10, 
	       15 + fi);
    
    // Right edge, dashed: segments dash long every 2 * dash px; with border 20, dash 5 and side
    // 500 they start at 20, 30, ..., 480.
    for(int fi = model.borderDistancePx;fi<=imageSideLengthPx-model.borderDistancePx;fi+=2 * model.dash)
    g.fillRect(imageSideLengthPx-model.borderDistancePx,fi,model.actualLineWidth,model.dash);
    // A solid stub carries the right edge on from the bottom corner to the image's lower edge.
    g.fillRect(imageSideLengthPx-model.borderDistancePx,imageSideLengthPx-model.borderDistancePx,model.actualLineWidth,model.borderDistancePx);
    for(int fi = model.borderDistancePx;fi<=imageSideLengthPx-model.borderDistancePx;fi+=2 * model.dash)
    g.fillRect(fi,model.borderDistancePx,model.dash,model.actualLineWidth);
    g.fillRect(model.borderDistancePx,imageSideLengthPx-model.borderDistancePx,imageSideLengthPx-2*model.borderDistancePx,model.actualLineWidth);
}
public void drawTestSys(Graphics2D g){
  int subCountX=0, subCountY=0;
  int x, y;
  x = model.borderDistancePx + model.actualLineWidth;
  y = x;
  // accumulated fractional pixels of the tile side length
  double a = 0;
  // Same carry as a, for rows.
  double b = 0;
  for(int fi=0;fi<model.actualTileSideNumber;fi++) {
    for(int fu=0;fu<model.actualTileSideNumber;fu++) {
      // Types 1 to 4 each select one drawing; any other value draws nothing.
      if(model.actualTestSystemType==1) {
	// check for subsampled Points
	if (subCountX==0 && subCountY==0) {
	  model.tempSubMark = true;
	}
	new Points(x,y,model).draw(g);
	// Cleared at once, so the mark never carries over to the next tile.
	model.tempSubMark = false;
      }
      if(model.actualTestSystemType==2)new Testlines(x,y,model).draw(g);
      if(model.actualTestSystemType==3)new Grids(x,y,model).draw(g);
      if(model.actualTestSystemType==4)new Cycloids(x,y,model).draw(g);
      // Fractional carry keeps the tiles within one pixel of the exact pitch: with 0.4 left over,
      // a runs 0.4, 0.8, 1.2→0.2, 0.6, 1.0→0, so an extra pixel is added after the 3rd and 5th
      // tiles.
      a += model.actualTileSideLengthLeftPx;
      if (a >= 1) {
	x++;
	a--;
      } 
      x += model.actualTileSideLengthPx;
      subCountX++;
      // The counter cycles 0 to actualSubSampling.
      if(subCountX > model.actualSubSampling) {
	subCountX=0;      
      }
    }
    // Each row starts again at the inner left edge, with a fresh carry and sub-sampling phase.
    x=model.borderDistancePx+model.actualLineWidth;
    a=0;
    subCountX=0;
    b += model.actualTileSideLengthLeftPx;
    if (b >= 1) {
      y++;
      b--;
    } 
    y += model.actualTileSideLengthPx;
    subCountY++;
    if(subCountY > model.actualSubSampling) {
      subCountY=0;      
    }
  }     
}
public void setPicture(BufferedImage bImg){
    setComponentSize(bImg);
    AffineTransform tform = AffineTransform.getScaleInstance(imgCorrector,imgCorrector);
    // Nearest-neighbour scaling keeps hard pixel edges; filter with a null destination returns a
    // new image.
    AffineTransformOp op = new AffineTransformOp(tform,AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
    bImgPicture = op.filter(bImg,null);
    repaint();
}
private void setComponentSize(BufferedImage bImg){
    if(bImg!=null){
      imageSideLengthPx=model.frameSizeYverPx-model.verYoffsetPx;
      // Region side is the image side minus both margins and one line width; side 700, border 20,
      // width 2 gives 658.
      model.roiSideLengthPx=imageSideLengthPx-2*model.borderDistancePx-model.actualLineWidth;
      // Scale fits the picture's height to the side: an available height of 700 and an image 1400
      // high give 0.5.
      imgCorrector=(double)(model.frameSizeYverPx-model.verYoffsetPx)/(double)bImg.getHeight();
    }
}
public Dimension getPreferredSize(){
    // Width leaves a fixed 240 px beside the picture; height equals the image side.
    return new Dimension(model.frameSizeXhorPx-model.horXoffsetPx-240,model.frameSizeYverPx-model.verYoffsetPx);
}
private void writeText(Graphics2D g){
    String text="";
     g.setColor(new Color(model.colorUsedBorder));
    // Label is the scroll position, if scrolling, followed by a or b in disector mode, for example
    // "3a".
    if(model.scrolling) text = text + model.scrollActual;
    if(model.disector) {
      if(model.firstImage) text = text + "a";
      else {text = text + "b";}
    }
    g.setFont(new Font("SansSerif", Font.ITALIC, 24));
    g.drawString(text,5,25);
}
public void mouseClicked(MouseEvent e) {
}
public void mouseDragged(MouseEvent e){
}
public void mouseReleased(MouseEvent e){
}
public void mousePressed(MouseEvent e){
  if (!model.check) {
    e.consume();
    model.actualHits_10++;
    model.totalHits_10++;
    model.columnTot++;
    model.allTot++;
    model.updateTable();
    // The counters are raised before this, so the new square shows the updated actualHits_10.
    x1=e.getX();
    y1=e.getY();
    addQuadrat();

  }
}
public void mouseExited(MouseEvent e){
}
     
public void mouseEntered(MouseEvent e){
}
/**
 * Keeps x1, y1 current for addRing.
 */
public void mouseMoved(MouseEvent e){
    if (!model.check) {
      e.consume();
      x1=e.getX();
      y1=e.getY();
    }
}
public void addRing(){
    rings.add(new Ring(x1,y1));
    // Repaints only a 50 x 60 box starting 11 px up and left of the mark, enough for the 20 px
    // shape and the label drawn below and right of it.
    repaint(x1-11,y1-11,50,60);
}
public void delRings(){
    // Nothing is repainted here; the marks vanish on the next paint.
    rings.clear();
}
public void addQuadrat(){
    quadrats.add(new Quadrat(x1,y1));
    repaint(x1-11,y1-11,50,60);
}
public void delQuadrats(){
    quadrats.clear();
} 
public void update(Graphics g) {
  // Calls paint directly, skipping the default clear; the opaque panel's super.paintComponent
  // fills the background.
  paint(g);
}
/**
 * Keeps the model's actualNumHit from the moment it is created, so later changes do not relabel
 * existing rings.
 */
class Ring{
	int x1,y1,numKey;
	public Ring(int x,int y){
		x1=x;
		y1=y;
		numKey = model.actualNumHit;
	}
	void draw(Graphics2D g){
		g.setColor(new Color(model.colorUsedRing));
		g.drawOval(x1-10,y1-10,20,20);
		g.setFont(new Font("SansSerif", Font.ITALIC, 24));
		g.drawString("" + numKey,x1+5,y1+20);
	}
}
/**
 * Keeps the model's actualHits_10 from the moment it is created, as its label.
 */
class Quadrat{
	int x1,y1,counter;
	public Quadrat(int x,int y){
		x1=x;
		y1=y;
		counter = model.actualHits_10;
	}
	void draw(Graphics2D g){
		g.setColor(new Color(model.colorUsedQuadrat));
		g.drawRect(x1-10,y1-10,20,20);
		g.setFont(new Font("SansSerif", Font.ITALIC, 24));
		g.drawString("" + counter,x1+5,y1+20);
	}
	
}
}
