import java.awt.Color;
import java.awt.Graphics2D;

//Class for drawing test sytems

class Testlines {

	// Display offsets from origin, translation from mathematical coordinate
	// origin
	// to display coordinate origin (pixel)
	// +xOrig , +yOrig;-----------------------------------xDisplay
	// |
	// |
	// |
	// |
	// |
	// |
	// |
	// |
	// yDisplay
	int xOrig;
	/**
	 * Together with xOrig this is added to every coordinate in draw(), so the pattern moves as a
	 * whole and each shape keeps its place relative to the others.
	 */
	int yOrig;

	// Model class
	Model model;

	/**
	 * The model is kept by reference and read again on every draw() call, so changes to the model
	 * show up on the next repaint without building a new Testlines.
	 */
	public Testlines(int xOrig, int yOrig, Model model) {
		this.xOrig = xOrig;
		this.yOrig = yOrig;
		this.model = model;
	}


	/**
	 * Arcs are drawn before the filled lines, so color A is painted over any overlap with the
	 * circle arcs. Every size comes from the model; with actualLineWidth 3 and actualTbar 5 each
	 * vertical bar is 13 px tall.
	 */
	public void draw(Graphics2D d) {

		// Draw test line pattern

		if (model.showCircle == true) {
			// Circle test lines in color c
			d.setColor(new Color(model.colorUsedC));

			// 1 width top right
			d.drawArc(xOrig + model.actualLineScrollPx
					- model.actualLineWidth - model.actualTbar, yOrig + (2
					* model.actualLineScrollPx) - model.actualTbar,
					(2 * model.actualTbar) + model.actualLineWidth,
					(2 * model.actualTbar) + model.actualLineWidth, 90, 270);

			// Each extra arc is 1 px further out on every side, so its box grows by 2. With
			// actualTbar 5 and width 3 the boxes are 13, 15 and 17 px wide, which fakes a thicker
			// stroke.
			if (model.actualLineWidth > 1) {
				// 2px top right
				d.drawArc(xOrig + model.actualLineScrollPx
						- model.actualLineWidth - model.actualTbar - 1, yOrig
						+ (2 * model.actualLineScrollPx) - model.actualTbar - 1,
						(2 * model.actualTbar) + model.actualLineWidth + 2,
						(2 * model.actualTbar) + model.actualLineWidth + 2, 90,
						270);
			}

			// The third, outermost arc is drawn only when actualSubSampling is 1, so without
			// subsampling the top-right arc can reach 3 px thickness.
			if (model.actualSubSampling == 1 && model.actualLineWidth > 2) {
				// 3px top right
				d.drawArc(xOrig + model.actualLineScrollPx
						- model.actualLineWidth - model.actualTbar - 2, yOrig
						+ (2 * model.actualLineScrollPx) - model.actualTbar - 2,
						(2 * model.actualTbar) + model.actualLineWidth + 4,
						(2 * model.actualTbar) + model.actualLineWidth + 4, 90,
						270);
			}

			// With subsampling, the left arc and the arcs around point C are added. Points C sit
			// at three times the scroll offset in x and six times in y, compared with once and
			// twice for points A.
			if (model.actualSubSampling != 1) {

				// 1 width top left
				d.drawArc(xOrig + model.actualLineScrollPx
						+ model.actualHalfTilePx - model.actualTbar, yOrig
						+ (2 * model.actualLineScrollPx) - model.actualTbar,
						(2 * model.actualTbar) + model.actualLineWidth,
						(2 * model.actualTbar) + model.actualLineWidth, 180,
						270);

				// With subsampling the arcs grow to at most 2 px, even when actualLineWidth is
				// greater than 2.
				if (model.actualLineWidth > 1) {
					// 2px top left
					d.drawArc(xOrig + model.actualLineScrollPx
							+ model.actualHalfTilePx - model.actualTbar - 1,
							yOrig + (2 * model.actualLineScrollPx)
									- model.actualTbar - 1, (2 * model.actualTbar)
									+ model.actualLineWidth + 2,
							(2 * model.actualTbar) + model.actualLineWidth + 2,
							180, 270);
				}

				// 1px right side
				d.drawArc(xOrig + (3 * model.actualLineScrollPx)
						- model.actualLineWidth - model.actualTbar, yOrig
						+ (6 * model.actualLineScrollPx) - model.actualTbar,
						(2 * model.actualTbar) + model.actualLineWidth,
						(2 * model.actualTbar) + model.actualLineWidth, 90, 270);

				// This is the same 1 px widening as above, now used for the arc at the right end
				// of the C line.
				if (model.actualLineWidth > 1) {
					// 2px right side
					d.drawArc(xOrig + (3 * model.actualLineScrollPx)
							- model.actualLineWidth - model.actualTbar - 1, yOrig
							+ (6 * model.actualLineScrollPx) - model.actualTbar - 1,
							(2 * model.actualTbar) + model.actualLineWidth + 2,
							(2 * model.actualTbar) + model.actualLineWidth + 2,
							90, 270);
				}

				// 1 width right side
				d.drawArc(xOrig + (3 * model.actualLineScrollPx)
						+ model.actualHalfTilePx - model.actualTbar, yOrig
						+ (6 * model.actualLineScrollPx) - model.actualTbar,
						(2 * model.actualTbar) + model.actualLineWidth,
						(2 * model.actualTbar) + model.actualLineWidth, 180,
						270);

				// The box is 2 px larger than the 1 px arc just above it, so the two arcs sit side
				// by side and form a 2 px ring.
				if (model.actualLineWidth > 1) {
					// 2px right side
					d.drawArc(xOrig + (3 * model.actualLineScrollPx)
							+ model.actualHalfTilePx - model.actualTbar - 1, yOrig
							+ (6 * model.actualLineScrollPx) - model.actualTbar - 1,
							(2 * model.actualTbar) + model.actualLineWidth + 2,
							(2 * model.actualTbar) + model.actualLineWidth + 2,
							180, 270);
				}
			}

		}// end if circle

		// Above lines in color A
		d.setColor(new Color(model.colorUsedA));

		// points A - C dist h
		d.fillRect(xOrig + model.actualLineScrollPx, yOrig
				+ (2 * model.actualLineScrollPx), model.actualHalfTilePx,
				model.actualLineWidth);

		// points A vertical 1 line A
		d.fillRect(xOrig + model.actualLineScrollPx - model.actualLineWidth,
				yOrig + (2 * model.actualLineScrollPx) - model.actualTbar,
				model.actualLineWidth, (2 * model.actualTbar)
						+ model.actualLineWidth);

		// points A vertical 1 line C
		d.fillRect(xOrig + model.actualLineScrollPx + model.actualHalfTilePx,
				yOrig + (2 * model.actualLineScrollPx) - model.actualTbar,
				model.actualLineWidth, (2 * model.actualTbar)
						+ model.actualLineWidth);

		// points C - A dist h
		d.fillRect(xOrig + (3 * model.actualLineScrollPx), yOrig
				+ (6 * model.actualLineScrollPx), model.actualHalfTilePx,
				model.actualLineWidth);

		// points C vertical 1 line A
		d.fillRect(xOrig + (3 * model.actualLineScrollPx)
				- model.actualLineWidth, yOrig
				+ (6 * model.actualLineScrollPx) - model.actualTbar,
				model.actualLineWidth, (2 * model.actualTbar)
						+ model.actualLineWidth);

		// points C vertical 1 line C
		d.fillRect(xOrig + (3 * model.actualLineScrollPx)
				+ model.actualHalfTilePx, yOrig
				+ (6 * model.actualLineScrollPx) - model.actualTbar,
				model.actualLineWidth, (2 * model.actualTbar)
						+ model.actualLineWidth);

	}// end draw
}
