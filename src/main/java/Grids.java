import java.awt.Color;
import java.awt.Graphics2D;

//:-----------------------------------------------------
//: Class: Grids
//: Extends: Object
//: Purpose: Grid with circle points on the actual quadrat
//: Arguments: [0] X-position-origin of the actual grid drawn in
//:            [1] Y-position-origin of the actual grid drawn in
//:            [2] 'model' -> data model supplying sizes and colors
//: OBS: The grid fits with the actual quadrats and zooms in/out with it
//:-----------------------------------------------------
//:-----------------------------------------------------

class Grids {
	
	int xOrig;
	int yOrig;
    Model model;
    
    //:-----------------------------------------------------
	//: Method: Grids --> stores origin and model for drawing
	//:-----------------------------------------------------
    public Grids(int x, int y,Model mdl) {
		xOrig = x;
		yOrig = y;
		model = mdl;
	}

    //:-----------------------------------------------------
	//: Method: Draw --> paints the grid on the actual location
	//:-----------------------------------------------------
	public void draw(Graphics2D g) {

		// The ring is drawn before the cross, so the cross is painted over it where they overlap.
		if (model.showCircle == true){
			g.setColor(new Color(model.colorUsedC));
			//Draw circle marker at the cross center
			g.drawArc(xOrig+model.actualHalfTilePx - model.actualTbar-model.actualLineWidth,
        		yOrig+model.actualHalfTilePx - model.actualTbar,
        		2*model.actualTbar+model.actualLineWidth,
        		2*model.actualTbar+model.actualLineWidth,
        		90,270);
			if (model.actualLineWidth>1){
				g.drawArc(xOrig+model.actualHalfTilePx - model.actualTbar-model.actualLineWidth -1,
        		yOrig+model.actualHalfTilePx - model.actualTbar -1,
        		2*model.actualTbar+model.actualLineWidth +2,
        		2*model.actualTbar+model.actualLineWidth +2,
        		90,270);
			}
		}
		//Draw cross
		g.setColor(new Color(model.colorUsedA));
		// The vertical bar ends flush at the half-tile mark. Both bars are one line width longer
		// than the tile so they meet the far edge at any zoom.
		g.fillRect(xOrig+model.actualHalfTilePx-model.actualLineWidth,
           		   yOrig, 
           		   model.actualLineWidth, 
           		   model.actualTileSideLengthPx+model.actualLineWidth);
		g.fillRect(xOrig, 
           		   yOrig+model.actualHalfTilePx,
           		   model.actualTileSideLengthPx+model.actualLineWidth,
           		   model.actualLineWidth); 
	}
}
