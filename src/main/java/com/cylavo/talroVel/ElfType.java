package com.cylavo.talroVel;

/**
 * 图层<br/>
 * 注：每个图层之间无法确定编号。
 * 
 */
public enum ElfType implements IOrdinal {
	/** 最底层 */
	BOTTON_LAYER,
	/**
	 * Declaration order fixes each ordinal, and frame lists sort by ordinal, so reordering changes
	 * layering.
	 */
	LAYER_0,
	/** 游戏背景 */
	BACKGROUND,
	LAYER_1,
	/** 中景 */
	MEDIUM_SHOT,
	LAYER_2,
	/** 游戏前景 */
	FROEGROUND,
	LAYER_3,
	/** 最上层 */
	TOP_LAYER,
	/** 按钮前景 */
	FOREGROUND_BUTTON,
	LAYER_BUTTON_0,
	/** 按钮 */
	BUTTON,
	LAYER_BUTTON_1,
	/** 按钮范围 */
	AREA,
	LAYER_BUTTON_2,
	/** 按钮背景 */
	BACKGROUND_BUTTON;
}
