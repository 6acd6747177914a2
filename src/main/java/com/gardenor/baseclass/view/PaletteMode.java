/*
 * Defines the palette's drawing-mode codes, one to seven with zero for none, and converts external
 * tool ids into them.
 */
package com.gardenor.baseclass.view;

public interface PaletteMode {
	int MODE_NONE = 0;

	int MODE_TEXT = 0x01;

	int MODE_PEN = 0x02;

	int MODE_RECT = 0x03;

	int MODE_HIGHLIGHT = 0x04;

	int MODE_ERASE = 0x05;

	int MODE_UNDO = 0x06;

	int MODE_CLEAR = 0x07;

	/**
	 * 模式转换
	 */
	class ModeConverter {
		/**
		 * Tool ids 0x10 through 0x16 map in order to modes 1 through 7, so 0x12 gives MODE_RECT
		 * (3); any other id gives MODE_NONE.
		 */
		public static int toToolType(int toolId) {
			int mode = 0;
			switch (toolId) {
				case 0x10:
					mode = MODE_TEXT;
					break;
				case 0x11:
					mode = MODE_PEN;
					break;
				case 0x12:
					mode = MODE_RECT;
					break;
				case 0x13:
					mode = MODE_HIGHLIGHT;
					break;
				case 0x14:
					mode = MODE_ERASE;
					break;
				case 0x15:
					mode = MODE_UNDO;
					break;
				case 0x16:
					mode = MODE_CLEAR;
					break;
				default:
					break;
			}
			return mode;
		}
	}
}
