import java.awt.Color;
import java.awt.Graphics2D;

//:-----------------------------------------------------
//: Class: Cycloids
//: Extends: Object
//: Purpose: Cycloid grid on the actual quadrat
//: Arguments: [0] X-position-origin of the actual grid drawn in
//:            [1] Y-position-origin of the actual grid drawn in
//:            [2] 'model' -> data model supplying sizes and colors
//: OBS: The grid fits with the actual quadrats and zooms in/out with it
//:-----------------------------------------------------
//:-----------------------------------------------------

class Cycloids {
	
	int xOrig;
	int yOrig;
	int radius;
    Model model;
    
    //:-----------------------------------------------------
	//: Method: Cycloids --> stores origin, model and radius for drawing
	//:-----------------------------------------------------
    public Cycloids(int x, int y,Model mdl) {
		xOrig = x;
		yOrig = y;
		model = mdl;
		// Radius is a quarter of the tile side, so with integer division a 100 px tile gives 25
		// and a tile under 4 px gives 0, which collapses the curve to one point.
		radius = model.actualTileSideLengthPx / 4;
	}

    //:-----------------------------------------------------
	//: Method: Draw --> paints the grid on the actual location
	//:-----------------------------------------------------
	public void draw(Graphics2D g) {

		g.setColor(new Color(model.colorUsedA));
		// 720 steps of PI/720 cover exactly half a turn, so the loop traces half of one cycloid
		// arch.
		double inc = Math.PI/720; //angle increment, 720 steps up to PI
		double ang=0;
		// The bound is inclusive, so 721 dots are drawn and the last one lands at angle PI, where
		// the two end bars are placed.
		for (int i=0; i<=720; i++) { 
			// Each dot is a filled square one line width wide, so the curve's thickness follows
			// the zoomed line width. The y term flips the curve so it starts at 2*radius below the
			// origin and rises toward the top.
			g.fillRect(xOrig+model.actualLineScrollPx+(int) (radius*(ang - Math.sin(ang))),
           			   yOrig+2*model.actualLineScrollPx + (int) (2*radius - radius*(1-Math.cos(ang))),
           			   model.actualLineWidth,
           			   model.actualLineWidth);
           ang = ang + inc;
        }
        // The horizontal bar sits at angle 720*inc, which is PI, so 1-cos gives 2 and the bar lies
        // 2*radius below the origin, at the curve's start height.
        g.fillRect(xOrig+model.actualLineScrollPx - model.actualTbar,
        		   yOrig+2*model.actualLineScrollPx + (int) (radius*(1-Math.cos(720*inc))),
        		   2*model.actualTbar+model.actualLineWidth,
        		   model.actualLineWidth);
        // At angle PI the x term is radius*PI, about 78 px for radius 25, and the vertical bar is
        // centred there at the top of the half-arch.
        g.fillRect(xOrig+model.actualLineScrollPx + (int) (radius*(720*inc-Math.sin(720*inc))),
        		   yOrig+2*model.actualLineScrollPx - model.actualTbar,
        		   model.actualLineWidth,
        		   2*model.actualTbar+model.actualLineWidth);
       	if (model.showCircle == true){
       		g.setColor(new Color(model.colorUsedC));
       		g.drawArc(xOrig+model.actualLineScrollPx - model.actualTbar,
    		   yOrig+2*model.actualLineScrollPx + (int) (radius*(1-Math.cos(720*inc))) - model.actualTbar,
    		   2*model.actualTbar + model.actualLineWidth,
    		   2*model.actualTbar + model.actualLineWidth,
       				180,270);
       		// A second arc one pixel larger thickens the ring when lines are wider than one pixel.
       		if (model.actualLineWidth>1){
       			g.drawArc(xOrig+model.actualLineScrollPx - model.actualTbar-1,
           		   yOrig+2*model.actualLineScrollPx + (int) (radius*(1-Math.cos(720*inc))) - model.actualTbar-1,
           		   2*model.actualTbar+model.actualLineWidth+2,
           		   2*model.actualTbar+model.actualLineWidth+2,
           				180,270);
       		}
       		g.drawArc(xOrig+model.actualLineScrollPx + (int) (radius*(720*inc-Math.sin(720*inc))) - model.actualTbar,
        		   yOrig+2*model.actualLineScrollPx - model.actualTbar,
        		   2*model.actualTbar + model.actualLineWidth,
        		   2*model.actualTbar + model.actualLineWidth,
        				180,270);
       		if (model.actualLineWidth>1){
       			g.drawArc(xOrig+model.actualLineScrollPx + (int) (radius*(720*inc-Math.sin(720*inc))) - model.actualTbar-1,
           		   yOrig+2*model.actualLineScrollPx - model.actualTbar-1,
           		   2*model.actualTbar+model.actualLineWidth+2,
           		   2*model.actualTbar+model.actualLineWidth+2,
           				180,270);
       		}
       	}
	}
}
