/*
 * Distinct int constants, 0 through 4, used as message codes.
 */
package com.cylavo.talroVel;

public interface HandlerMessage {
	int H_Game_Over = 0;
	int H_Go_To_Activity = 1;
	int H_Replace_Activity = 2;
	int H_Change_Game = 3;
	int H_Activity_Finish = 4;
}
