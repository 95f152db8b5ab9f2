package talroVel.module.promote;

import android.graphics.Color;
import android.graphics.Point;

import com.cylavo.talroVel.BasicGame;
import com.calvemex.kuaidaoqiemu3.R;

import java.io.Serializable;

/**
 * Layout values for the promote dialog, one set for portrait and one for landscape. The flag given
 * to the constructor picks the set that every getter returns.
 */
public class PromoteConfig extends ConstantsPosition implements Serializable {

	private static final long serialVersionUID = -3320530446645807570L;

	//offset means the target Position from the Centre
	private final Pos BACKGROUND_OFFSET = new Pos(3, 0);// logic
	private final Pos DOWN_LOAD_OFFSET = new Pos(0, 135);// logic based on the origin Centre of the game
	private final Pos CANCEL_OFFSET = new Pos(97, -137);// logic based on the origin Centre of the game
	private final Pos PROMOTE_OFFSET = new Pos(0, -59);// logic based on the origin Centre of the game
	private final Pos CORNOR_OFFSET = new Pos(0, +23);// logic based on the origin Centre of the game
	private final Pos TITLE_OFFSET = new Pos(0, -145);// logic based on the origin Centre of the game
	
	/**
	 * Only x is read from the PosF sizes, and y stays 0. For example, the portrait title text size
	 * is 25 and the landscape one is 18.
	 */
	private final PosF TITLE_PAINT_SIZE = new PosF(25, 0);
	private final PosF DESCRIBE_PAINT_SIZE = new PosF(18, 0);
	private final Pos DESCRIBE_SIZE = new Pos(195, 90);// logic
	private final Pos DESCRIBE_LT = new Pos(-97, 20);// logic
	private final PosF RECT_STOKE_WIDTH = new PosF(3, 0);// logic
	
	private final int DESCRIBE_MAX_LINES = 4;
	
	private final Pos BACKGROUND_OFFSET_LAND = new Pos(3, 0);// logic
	private final Pos DOWN_LOAD_OFFSET_LAND = new Pos(-97, 55);// logic based on the origin Centre of the game
	private final Pos CANCEL_OFFSET_LAND = new Pos(155, 58);// logic based on the origin Centre of the game
	private final Pos PROMOTE_OFFSET_LAND = new Pos(-69, -35);// logic based on the origin Centre of the game
	private final Pos CORNOR_OFFSET_LAND = new Pos(0, -55);// logic based on the origin Centre of the game
	private final Pos TITLE_OFFSET_LAND = new Pos(0, -90);// logic based on the origin Centre of the game
	
	private final PosF TITLE_PAINT_SIZE_LAND = new PosF(18, 0);
	private final PosF DESCRIBE_PAINT_SIZE_LAND = new PosF(13, 0);
	private final Pos DESCRIBE_SIZE_LAND = new Pos(120, 95);// logic
	private final Pos DESCRIBE_LT_LAND = new Pos(40, -63);// logic
	private final PosF RECT_STOKE_WIDTH_LAND = new PosF(3, 0);// logic
	
	private final int DESCRIBE_MAX_LINES_LAND = 6;
	
	private final int TITLE_COLOR =  Color.rgb(255, 241,79);
	
	private final int DESCRIBE_COLOR =  Color.WHITE;
	
	private final int BOX_COLOR =  0xFF2A1E1C;
	
	/**
	 * Screens of density 240 and up keep scale 1, 160 to 239 use 2/3, and below 160 use 1/2, so a
	 * density 120 screen draws the promote image at half size. PromoteFrame reads rate through
	 * getMatchRate.
	 */
	public PromoteConfig(BasicGame game, boolean isLandscape){
		this.isLandscape = isLandscape;
		if(game.getGameActivity().getDisplayDensity()>=240){
			init(1, 1);
			rate = 1;
		}else if(game.getGameActivity().getDisplayDensity()>=160){
			init(2.0f/3.0f, 3.0f/5.0f);
			rate = 2.0f/3.0f;
		}else{
			init(0.5f, 0.45f);
			rate = 0.5f;
		}
	}
	
	private boolean isLandscape;
	
	private float rate = 1;
	
	public float getMatchRate(){
		return rate;
	}
	
	public int describeLines(){
		return isLandscape?DESCRIBE_MAX_LINES_LAND:DESCRIBE_MAX_LINES;
	}
	
	public float describePaintSize(){
		return isLandscape?DESCRIBE_PAINT_SIZE_LAND.x:DESCRIBE_PAINT_SIZE.x;
	}
	
	/**
	 * Returns the final field itself, not a copy, so a caller that changes the Point changes it
	 * for every later read from this config.
	 */
	public Point pCancel(){
		return isLandscape?CANCEL_OFFSET_LAND:CANCEL_OFFSET;
	}
	
	public Point pDescribeLT(){
		return isLandscape?DESCRIBE_LT_LAND:DESCRIBE_LT;
	}

	public Point pDescribeSize(){
		return isLandscape?DESCRIBE_SIZE_LAND:DESCRIBE_SIZE;
	}

	public Point pImage(){
		return isLandscape?PROMOTE_OFFSET_LAND:PROMOTE_OFFSET;
	}

	public Point pLoad(){
		return isLandscape?DOWN_LOAD_OFFSET_LAND:DOWN_LOAD_OFFSET;
	}

	public Point pTitle(){
		return isLandscape?TITLE_OFFSET_LAND:TITLE_OFFSET;
	}
	
	public float titlePaintSize(){
		return isLandscape?TITLE_PAINT_SIZE_LAND.x:TITLE_PAINT_SIZE.x;
	}
	
	public int background(){
		return isLandscape?R.drawable.promote_background_land:R.drawable.promote_background;
	}
	
	/**
	 * Here x and y hold two drawable ids, not a position. Both are passed on to the button's image
	 * view.
	 */
	public Point cancelIds(){
		return new Point(R.drawable.promote_cancel_1, R.drawable.promote_cancel_2);
	}
	
	public Point loadIds(){
		return new Point(R.drawable.promote_download_1, R.drawable.promote_download_2);
	}

	public int ornato(){
		return isLandscape?R.drawable.promote_ornato_land:R.drawable.promote_ornato;
	}

	public int describeColor() {
		return DESCRIBE_COLOR;
	}

	public int boxColor() {
		return BOX_COLOR;
	}

	public int titleColor() {
		return TITLE_COLOR;
	}
 
	public Point pBackground() {
		return isLandscape?BACKGROUND_OFFSET_LAND:BACKGROUND_OFFSET;
	}

	public Point pOrnato() {
		return isLandscape?CORNOR_OFFSET_LAND:CORNOR_OFFSET;
	}

	public float boxPaintSize() {
		return isLandscape?RECT_STOKE_WIDTH_LAND.x:RECT_STOKE_WIDTH.x;
	}
}
