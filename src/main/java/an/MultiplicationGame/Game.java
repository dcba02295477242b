/*
 * Holds one round's score, answered-task count and start time as static state shared by every
 * caller; initialize resets them first, each answer then calls upScore or downScore, and the
 * timers read elapsed seconds.
 */
package an.MultiplicationGame;

public class Game {
	static int score=0;	
	static long startTime=0;
	static int type = 0;
	static int count = 0;
	
	
	public static int getScore(){
		return score;
	}
	
	
	public static int getCount(){
		return count;
	}
	
	
	public static void upScore(){
		score++;
		count++;
	}
	
	
	public static void downScore(){
		score--;
		count++;
	}
	
	
	public static void initialize(){
		score = 0;
		count = 0;
		startTime = System.currentTimeMillis();
	}
	
	
	public static long getTime(){
		// Counts down from 200 seconds; e.g. 45.7 s elapsed truncates to 45 and gives 155, and the
		// value goes negative after 200 s.
		return 200-(int)((System.currentTimeMillis() - startTime)/1000.0);
	}
	
	
	public static long getTimeEndless(){
		return (int)((System.currentTimeMillis() - startTime)/1000.0);
	}
	
	
	
}
