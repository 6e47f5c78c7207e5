/*
 * Draws the marker for one test-system tile: a plus made of two filled bars, whose arms reach
 * actualTbar from the tile centre, and, when showCircle and the model's tempSubMark flag are both
 * set, a three-quarter arc around it.
 */
import java.awt.Color;
import java.awt.Graphics2D;

class Points{
    int xOrig,yOrig;
    Model model;
public Points(int x,int y,Model model){
    xOrig = x;
    yOrig = y;
    this.model = model;
}
public void draw(Graphics2D g){
    if(model.showCircle && model.tempSubMark) {
      g.setColor(new Color(model.colorUsedC));
      // The arc starts at 90 degrees and sweeps 270, leaving one quarter open.
      g.drawArc(xOrig + model.actualHalfTilePx - model.actualTbar - model.actualLineWidth,
		yOrig + model.actualHalfTilePx - model.actualTbar,
		2 * model.actualTbar + model.actualLineWidth, 2 * model.actualTbar + model.actualLineWidth,
		90,270);
      // Wider lines get concentric arcs, each 1 px further out.
      if (model.actualLineWidth > 1) {
	g.drawArc(xOrig + model.actualHalfTilePx - model.actualTbar - model.actualLineWidth - 1,
		  yOrig + model.actualHalfTilePx - model.actualTbar - 1,
		  2 * model.actualTbar + model.actualLineWidth + 2,
		  2 * model.actualTbar + model.actualLineWidth + 2,
		90,270);
      }
      if (model.actualSubSampling > 0 && model.actualLineWidth > 2) {
	g.drawArc(xOrig + model.actualHalfTilePx - model.actualTbar - model.actualLineWidth - 2,
		  yOrig + model.actualHalfTilePx - model.actualTbar - 2,
		  2 * model.actualTbar + model.actualLineWidth + 4,
		  2 * model.actualTbar + model.actualLineWidth + 4,
		90,270);
      }
			      
  }
    g.setColor(new Color(model.colorUsedA));
    // Vertical bar, actualLineWidth wide; the next fillRect adds the horizontal bar.
    g.fillRect(xOrig + model.actualHalfTilePx - model.actualLineWidth,
	       yOrig + model.actualHalfTilePx - model.actualTbar,
	       model.actualLineWidth, 2 * model.actualTbar + model.actualLineWidth);
    g.fillRect(xOrig + model.actualHalfTilePx - model.actualLineWidth - model.actualTbar,
	       yOrig + model.actualHalfTilePx,
	       2 * model.actualTbar + model.actualLineWidth, model.actualLineWidth);
    }
}
