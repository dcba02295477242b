/*
 * Builds arithmetic tasks as a two-element array of display text and answer text, and keeps that
 * answer in shared static state. It also makes four-choice answer sets around a given answer.
 * getTask picks a random type, then returns a multiplication task. A caller can pass the task's
 * answer to createAnswers, whose result getAnswers later returns.
 */
package an.MultiplicationGame;

import android.util.Log;

public class TaskGenerator {
	/**
	 * Generates tasks, including the signs.
	 */
	static String[] answers;
	/**
	 * Answer text of the most recently generated task, overwritten by each task method and read by
	 * getCorrectAnswer.
	 */
	static String correctAnswer;
	static int type;
	
	/**
	 * 
	 * @return the random task type (0-3) chosen by the last getTask call
	 */
	public static int getType(){
		return type;
	}
	
	public static String[] getTask(int multMax,int addMax,int subMax, int divMax){
	    type = (int)(Math.random()*4);
		    return getMultiplicationTask(multMax);
		
	}
	
	public static String[] getMultiplicationTask(int limit){
		String[] res = new String[2];
		// Each operand falls in 1..limit: a value in [0, limit-1] is rounded and 1 is added, so
		// limit 10 gives 1..10, with both end values half as likely as the middle ones.
		int numberOne = (int)Math.round((Math.random() * (limit-1)))+1;
		int numberTwo = (int)Math.round((Math.random() * (limit-1)))+1;
		
		res[0] = String.valueOf(numberOne)+" X "+String.valueOf(numberTwo);
		
		res[1] = String.valueOf(numberOne*numberTwo);
		correctAnswer = res[1];
		return res;
	}
	
	public static String[] getDivisionTask(int limit){
		String[] res = new String[2];
		// Operands start in 2..limit+1, but any redraw in the loops below uses 1..limit.
		int numberOne = (int)Math.round((Math.random() * (limit-1)))+2;
		int numberTwo = (int)Math.round((Math.random() * (limit-1)))+2;
		Log.i("task ",String.valueOf(numberOne*numberTwo)+" / "+String.valueOf(numberOne));
		// Redraws the divisor until it is not 1 and differs from the other operand; the dividend
		// shown is their product, so the division is always exact.
		while(numberTwo==numberOne || numberOne==1){
			
			numberOne = (int)Math.round((Math.random() * (limit-1)))+1;
		}
		while(numberTwo==numberOne ||numberTwo==1){
			
			numberTwo = (int)Math.round((Math.random() * (limit-1)))+1;
		}
		
		// E.g. operands 3 and 7 show "21 ÷ 3" with answer "7".
		res[0] = String.valueOf(numberOne*numberTwo)+" ÷ "+String.valueOf(numberOne);
		
		res[1] = String.valueOf(numberTwo);
		correctAnswer = res[1];
		Log.i("task ",res[0]);
		return res;
	}
	
	public static String[] getAdditionTask(int limit){
		String[] res = new String[2];
		int numberOne = (int)Math.round((Math.random() * (limit-1)))+1;
		int numberTwo = (int)Math.round((Math.random() * (limit-1)))+1;
		res[0] = String.valueOf(numberOne)+" + "+String.valueOf(numberTwo);
		
		res[1] = String.valueOf(numberOne+numberTwo);
		correctAnswer = res[1];
		return res;
	}
	
	public static String[] getSubtractionTask(int limit){
		String[] res = new String[2];
		int numberOne = (int)Math.round((Math.random() * (limit-1)))+1;
		int numberTwo = (int)Math.round((Math.random() * (limit-1)))+1;
		int whilecount= 0;
		// At most five redraws to avoid equal operands, which would give 0; after that an equal
		// pair is kept.
		while(numberTwo==numberOne && whilecount<5){
			numberTwo = (int)Math.round((Math.random() * (limit-1)))+1;
			whilecount++;
		}
		
		res[0] = String.valueOf(numberOne)+" - "+String.valueOf(numberTwo);
		
		// Can be negative, e.g. 3 - 8 gives "-5".
		res[1] = String.valueOf(numberOne-numberTwo);
		correctAnswer = res[1];
		Log.i("task ",String.valueOf(numberOne)+" - "+String.valueOf(numberTwo));
		return res;
	}
		
	public static String[] createAnswers(String correctAnswer){
		
		
		//wrong answers grow wider with each retry and keep the correct answer's last digit
		String[] res = new String[4];
		int errorSize;
		// The answer must be integer text, or parseInt throws NumberFormatException.
		int correctInt = Integer.parseInt(correctAnswer);
		
		// The correct answer takes a random slot 0..3, and each other slot gets a wrong answer
		// unique in the set.
		int randomPos = (int)(Math.random() * 4);
		String defAnswer;
		res[randomPos] = correctAnswer;
		for (int i = 0; i < 4; i++) {
			if(i==randomPos){
				
			}else{
				boolean correctRandom = false;
				int correctCount= 0;
				while(!correctRandom){
					
					correctCount++;
					if(correctCount<4){
						// For correct 42, errorSize 41 times a factor in [-0.5, 0.5) truncates to
						// -20..20, so candidates span 22..62; later tries add only upward offsets.
						errorSize = correctInt-1;
						errorSize = (int)((Math.random()-0.5)*errorSize);
						defAnswer = String.valueOf((correctInt-errorSize));
					}else if(correctCount<6){
						errorSize = correctInt-1;
						errorSize = (int)(Math.random()*errorSize);
						defAnswer = String.valueOf((correctInt+errorSize));	
					}else if(correctCount<8) {
						errorSize = correctInt-1;
						errorSize = (int)((Math.random()*2)*errorSize);
						defAnswer = String.valueOf((correctInt+errorSize));
					}else if(correctCount<10) {
						errorSize = correctInt-1;
						errorSize = (int)((Math.random()*4)*errorSize);
						defAnswer = String.valueOf((correctInt+errorSize));
					}else if(correctCount<12) {
						errorSize = correctInt-1;
						errorSize = (int)((Math.random()*10)*errorSize);
						defAnswer = String.valueOf((correctInt+errorSize));
					}else if(correctCount<15) {
						errorSize = correctInt-1;
						errorSize = (int)((Math.random()*100)*errorSize);
						defAnswer = String.valueOf((correctInt+errorSize));
					}else {
						// This range scales with correctInt rather than correctInt-1, so a correct
						// answer of 1, whose earlier offsets are all 0, can still get distinct
						// candidates.
						errorSize = (int)((Math.random()*100)*correctInt);
						defAnswer = String.valueOf((correctInt+errorSize));
					}
					// E.g. correct 42 and candidate 57 give "52"; a one-digit candidate becomes
					// just the correct last digit.
					defAnswer = defAnswer.substring(0, defAnswer.length()-1)+correctAnswer.charAt(correctAnswer.length()-1);
					
					// A candidate is rejected if it equals any earlier slot or the correct answer,
					// and the while loop then retries with the next, wider range.
					correctRandom = true;
					for (int j = 0; j < i; j++) {
						if(defAnswer.equals(res[j])){
							correctRandom = false;
						}
						
					}
					if(defAnswer.equals(res[randomPos])){
						correctRandom = false;
					}
					if(correctRandom){
						res[i] = defAnswer;						
					}
					
				}
			
			
		  }
		}

		
		// Replaces the previous set, which getAnswers returns.
		answers = res;
	return res;}
		
	public static String getCorrectAnswer(){
		return correctAnswer;
	}
	
	/**
	 * @return the four answers built by the last createAnswers call
	 */
	public static String[] getAnswers(){
		return answers;
	}
	
	
}
