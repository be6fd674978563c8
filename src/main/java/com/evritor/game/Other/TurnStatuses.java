package com.evritor.game.Other;

/**
 * Статусы игры
 */
public class TurnStatuses {
	/**
	 * One global turn machine. The status is static, so every caller reads and changes the same
	 * value, and it outlives screen switches.
	 */
	public enum Status{
		PLAYER_TURN,		//ход игрока
		COMPUTER_TURN,		//ход компа
		WAIT_COMPUTER,		//ожидать пока комп сделает ход
		RESTART,			//перезапуск игры
		AFTER_RESTART,		// после окончания перезапуска
		GAME_OVER,			// игра окончена
		AFTER_GAME_OVER		//после окончания игры(вывод результатов)
	}

	//default
	private static Status status=Status.PLAYER_TURN;

	public static void playerTurn() {
		status=Status.PLAYER_TURN;
	}
	public static void compTurn() {
		status=Status.COMPUTER_TURN;
	}
	public static void waitComputer() {
		status=Status.WAIT_COMPUTER;
	}
	public static void restart() {
		status=Status.RESTART;
	}
	public static void afterRestart() {
		status=Status.AFTER_RESTART;
	}
	public static void gameOver() {
		status=Status.GAME_OVER;
	}
	public static void afterGameOver() {
		status=Status.AFTER_GAME_OVER;
	}
	
	public static Status getStatus(){		//получить текущий статус
		return status;
	}
}
