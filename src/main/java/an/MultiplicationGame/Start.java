/*
 * Runs a multiple-choice quiz inside one activity, swapping layouts with setContentView for the
 * menu, mode choice, about, game, score and top-ten screens. A single Runnable is re-posted on a
 * Handler every 100 ms, and three screen flags decide what it does. When the menu or mode screen
 * is showing, it steps the background through a color cycle; when the game screen is showing, it
 * refreshes the clock. Game.type (0, 1 or 2, sent as normal, hard and endless) picks the task
 * ranges, whether a wrong answer ends the game, and which leaderboard receives the score. A launch
 * counter kept in an app file decides whether a loaded interstitial is shown and whether Back on
 * the menu asks for a rating.
 */
package an.MultiplicationGame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Start extends BaseGameActivity {

	double random_double = 0;
	/**
	 * Created on the activity's thread; it is the only scheduler for mUpdateTimeTask.
	 */
	Handler mHandler = new Handler();
	/**
	 * Set to wall-clock time on the first startTimer call only, so every later call takes the else
	 * branch.
	 */
	long mStartTime = 0;
	double count = 0;
	Button calc_button, calc_button2, reset_button, exit_button,back_button;
	EditText num_txt;
	TextView solution_txt;
	HttpClient httpclient;
	String highscore_name;
	View mainView;
	/**
	 * The screen flags read by the tick: the menu or mode screen animates mainView, and the game
	 * screen updates the clock. Each screen method sets them before it binds its views.
	 */
	boolean mainScreenActive = true;
	boolean modeScreenActive = true;
	boolean gameScreenActive=false;
	private static final URI URL = null;
	Boolean rate = false;
	/**
	 * True until the first tick, which seeds the colors instead of stepping them.
	 */
	Boolean ersterAufruf = true;
	/**
	 * Current background color; only red1, green1 and blue1 are read or written in this class.
	 */
	int red1,green1,blue1,red2,green2,blue2;
	/**
	 * Launch counter as text, filled by zugriff_zaehler. It keeps its empty initial value when the
	 * counter file could not be read, and that is how a first launch is recognised.
	 */
	String zaehler = "";
	int colorCount = 0;

	// Interstitial
    InterstitialAd interstitial;
	
	
	
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// Taken before any work, so the next slot is computed from when this tick began rather
			// than when it ended.
			final long start = SystemClock.uptimeMillis();

			if (mainScreenActive || modeScreenActive)
			{
				// The first painting tick sets pure red; every later tick advances the cycle by
				// one step and then paints.
				if(ersterAufruf)
				{
					initializeColors();
					ersterAufruf=false;
				}
				else
				{
					setNewColor();
				}			
				setBackRandomColor();
			}
			
			// Checked separately from the color branch. time_check may open the score screen,
			// which clears gameScreenActive, so the result at zero time fires only once.
			if (gameScreenActive)
			{
				time_check();
			}

			// next full 100 ms step
			long millis = 100;
			// Rounds up to the next multiple of 100 on the uptime clock, which postAtTime also
			// uses. For example, start 1234 gives (12 + 1) * 100 = 1300, so ticks stay on 100 ms
			// boundaries even when the work runs late.
			long offset = (start / millis + 1) * millis;
			mHandler.postAtTime(this, offset);
		}
	};

	/**
	 * Starts loading the interstitial, updates the launch counter, then shows the menu, which also
	 * starts the tick.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Interstitial-----------------------------------------------------
		// Create the interstitial
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // Create ad request
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial
	    interstitial.loadAd(adRequest); 
	    // Attached after loadAd. When the ad loads, it is shown at once unless zaehler is empty (a
	    // first launch); load failures are ignored.
	    interstitial.setAdListener(new AdListener()
	    {
	    	@Override
	        public void onAdLoaded()
	    	{
		    	   if(!zaehler.equals(""))
		    	   {
		    		   displayInterstitial();   
		    	   }
	        }
	    	@Override
	        public void onAdFailedToLoad(int errorCode)
	    	{		    	   
	        }
	    });
		//----------------------------------------------------------------	    
		 
	    try{
			// Any exception here, such as from parsing the file text, leaves zaehler as it was and
			// startup goes on.
			zugriff_zaehler();
	    }
	    catch(Exception e){}
		start();

	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Restarts the tick each time the activity becomes visible; onStop removes the pending
		// post, so the tick stops while hidden.
		startTimer();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		pauseTimer();
	}

	
	/**
	 * Reads the first line of the counter file into zaehler. If reading fails, it writes "1" and
	 * leaves zaehler empty, so no increment happens on that launch. On later launches it stores
	 * the value plus one: a file holding "3" gives zaehler "4" and rewrites the file.
	 */
	public void zugriff_zaehler()
	{
		String FILENAME = "mathgame1_count";
		String initial = "1";
			try {
	          FileInputStream fis = openFileInput(FILENAME);
	          BufferedReader input = new BufferedReader(new InputStreamReader(fis));
	          zaehler = input.readLine();
	          input.close();
	        } 
			catch (Exception e) 
			{
				
				try {
					  FileOutputStream fos = openFileOutput(FILENAME, MODE_WORLD_READABLE);
				      OutputStreamWriter osw = new OutputStreamWriter(fos);
				      osw.write(initial);
				      osw.flush();
				      osw.close();
		        } catch (Exception e2) {
		        	e2.printStackTrace();
		        }
			}
			
			
			// Only a value read from the file reaches this step; a negative number is left
			// unchanged.
			if(zaehler!="" && Integer.parseInt(zaehler)>-1)
			{
				zaehler = ""+(Integer.parseInt(zaehler)+1);
				try {
					  FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
				      OutputStreamWriter osw = new OutputStreamWriter(fos);
				      osw.write(zaehler);
				      osw.flush();
				      osw.close();
		        } catch (Exception e2) {
		        	e2.printStackTrace();
		        }
			}
	
	}
	
	
	/**
	 * Shows the menu and asks for Games sign-in; sign-in errors are dropped.
	 */
	public void start() {
		setContentView(R.layout.main);
		try{
		beginUserInitiatedSignIn();
		}
		catch(Exception e){}
		mainScreenActive = true;
		gameScreenActive=false;
		// Must be fetched again after each setContentView, because the tick paints whichever view
		// this points at.
		mainView = findViewById(R.id.backmain);
		
		findViewById(R.id.about)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				about();
			}
		});
		
		findViewById(R.id.newgame)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				select_mode();
			}
		});
		
		// Safe to call repeatedly: startTimer clears any pending post before it schedules a new
		// one.
		startTimer();
	}
	
	/**
	 * Mode screen: each button sets Game.type and then starts a game.
	 */
	public void select_mode() {


		setContentView(R.layout.mode);
		mainScreenActive = false;
		modeScreenActive = true;
		gameScreenActive=false;
		mainView = findViewById(R.id.backmain2);


		findViewById(R.id.normal)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mode 0 (normal) uses fixed task ranges and a countdown that ends the game.
				Game.type=0;
				new_game();
			}
		});
		
		findViewById(R.id.hard)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mode 1 (hard) uses the larger fixed ranges with the same countdown.
				Game.type=1;
				new_game();
			}
		});
		
		findViewById(R.id.endless)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mode 2 (endless) widens the ranges as play goes on and ends at the first wrong
				// answer.
				Game.type=2;
				new_game();
			}
		});
		startTimer();

	}
	
	/**
	 * Clears all three flags, so the tick neither paints nor checks time while this screen is
	 * shown.
	 */
	public void about() {
		setContentView(R.layout.about);
		mainScreenActive = false;
		modeScreenActive = false;
		gameScreenActive=false;
	
		findViewById(R.id.newgame)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				select_mode();
			}
		});
	}
	
	public void new_game()
	{
		    setContentView(R.layout.game);		
			mainScreenActive = false;
			modeScreenActive = false;		
			gameScreenActive=true;
			
			// Called before the first task is drawn; update_score, time_check and next_task read
			// Game's state afterwards.
			Game.initialize();
			
			TextView task = findViewById(R.id.task);
			String[] fullTask;
			// Normal and endless share the first task's arguments, and hard uses the larger set;
			// next_task later scales the endless ones.
			if(Game.type==0)
				fullTask=TaskGenerator.getTask(30,300,200,20);
			else if(Game.type==1)
				fullTask=TaskGenerator.getTask(500,5000,3000,400);
			else
				fullTask=TaskGenerator.getTask(30,300,200,20);
			task.setText(fullTask[0]);
			
			TextView t1 = findViewById(R.id.answer1);
			TextView t2 = findViewById(R.id.answer2);
			TextView t3 = findViewById(R.id.answer3);
			TextView t4 = findViewById(R.id.answer4);
		
			// createAnswers turns fullTask[1] into four strings shown in order. check_answer
			// compares by index against TaskGenerator.getAnswers(), so the view order must match
			// that array.
			String[] answers = TaskGenerator.createAnswers(fullTask[1]);
			t1.setText(answers[0]);
			t2.setText(answers[1]);
			t3.setText(answers[2]);
			t4.setText(answers[3]);
			
			// Each listener passes a 1-based slot number to check_answer.
			t1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					check_answer(1);
				}
			});
			t2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					check_answer(2);
				}
			});
			t3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					check_answer(3);
				}
			});
			t4.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					check_answer(4);
				}
			});
		


	}
	
	/**
	 * i is 1-based, so slot 1 reads answers[0]. A correct answer raises the score and draws a new
	 * task. A wrong one lowers the score in modes 0 and 1, but in endless mode it opens the result
	 * screen at once.
	 */
	public void check_answer(int i)
	{
		String[] answers = TaskGenerator.getAnswers();
		String correctAnswer = TaskGenerator.getCorrectAnswer();
		
		if(answers[i-1].equals(correctAnswer))
		{
			Game.upScore();
			update_score();
			next_task();			
		}
		else
		{
			if(Game.type!=2)
			{
				Game.downScore();
				update_score();
				next_task();
			}
			else
			{
				showScoreResult();
			}
		}
	}
	
	/**
	 * Reads the score from Game; called after every scored answer.
	 */
	public void update_score()
	{		
		int score = Game.getScore();
		TextView t2 = findViewById(R.id.score);
		t2.setText("Score: "+score);
	}
	
	/**
	 * Draws a new task into the same views. In endless mode the four arguments grow with
	 * Game.getCount().
	 */
	public void next_task()
	{
		TextView task = findViewById(R.id.task);
		String[] fullTask;
		if(Game.type==0)
			fullTask=TaskGenerator.getTask(30,300,200,20);
		else if(Game.type==1)
			fullTask=TaskGenerator.getTask(500,5000,3000,400);
		else
		{
			// Hides the count field. For example, count 100 gives getTask(80, 1300, 1200, 70);
			// from 8000 onward the fixed hard arguments are used.
			int count = Game.getCount();
			if(count<8000)
				fullTask=TaskGenerator.getTask(30+count/2,300+count*10,200+count*10,20+count/2);
			else
				fullTask=TaskGenerator.getTask(500,5000,3000,400);
		}
		task.setText(fullTask[0]);
		
		TextView t1 = findViewById(R.id.answer1);
		TextView t2 = findViewById(R.id.answer2);
		TextView t3 = findViewById(R.id.answer3);
		TextView t4 = findViewById(R.id.answer4);
	
		String[] answers = TaskGenerator.createAnswers(fullTask[1]);
		t1.setText(answers[0]);
		t2.setText(answers[1]);
		t3.setText(answers[2]);
		t4.setText(answers[3]);
		
		// The listeners are set again for every task, and each still maps its view to the same
		// slot.
		t1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				check_answer(1);
			}
		});
		t2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				check_answer(2);
			}
		});
		t3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				check_answer(3);
			}
		});
		t4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				check_answer(4);
			}
		});
	}

	// Funktion, die Zahlen oder "del" zum String addiert
	public void add_string(String s) {
		EditText text_field = null;
		String funk_alt, funk_neu;
		if (s != "del") {
			funk_alt = text_field.getText().toString();
			funk_neu = funk_alt + s;
		} else {
			funk_alt = text_field.getText().toString();
			funk_neu = funk_alt.substring(0, Math.max(funk_alt.length() - 1, 0));
		}
		text_field.setText(funk_neu);
	}

	// Timer starten
	public void startTimer() {
		// Both branches clear any pending post before scheduling, so calls from several screens
		// leave a single chain. The first call also records mStartTime.
		if (mStartTime == 0L) {
			mStartTime = System.currentTimeMillis();

			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 100);
		} else {
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 100);
		}
	}

	// Timer unterbrechen
	public void pauseTimer() {
		// The runnable re-posts itself only when it runs, so removing the pending post ends the
		// chain.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	// Timer resetten
	public void resetTimer() {
		// Also zeroes count; mStartTime is left as is, so a later startTimer takes the else
		// branch.
		count = 0;
		mHandler.removeCallbacks(mUpdateTimeTask);
	}
	
	/**
	 * Negative remaining time is shown as 0. In modes 0 and 1, reaching 0 opens the score screen;
	 * endless shows Game.getTimeEndless() and has no limit here.
	 */
	public void time_check()
	{
		long count = Game.getTime();
		if(count<=0)
			count=0;
		TextView t2 = findViewById(R.id.time);
		if(Game.type!=2)
		{
			t2.setText("Time: "+count);
			if(count==0)
				showScoreResult();
		}
		else
		{
			t2.setText("Time: "+Game.getTimeEndless());
		}
	}
	
	/**
	 * Shows the final score, submits it to the Games leaderboard for the current mode and binds
	 * the replay and leaderboard buttons.
	 */
	public void showScoreResult()
	{
		setContentView(R.layout.score);
		int score = Game.getScore();
		
		Log.i("MATH NAME","TEST");
			
		// Cleared so the next tick skips time_check and does not open this screen again.
		gameScreenActive=false;
				
		TextView t2 = findViewById(R.id.scoreresult);
		t2.setText(""+Game.getScore());
		
		Log.i("MATH NAME","TEST2");
		
		// Submission errors are dropped, so the score screen still works when submitting fails.
		try
		{
			if(Game.type==0)
	    	{
	    		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_normal), score);
	    	}
	    	else if(Game.type==1)
	    	{
	    		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_hard), score);
	    	}
	    	else if(Game.type==2)
	    	{
	    		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_endless), score);
	    	}
		}
		catch(Exception e){}

		// Replays the same mode, because Game.type is unchanged.
		findViewById(R.id.newgame)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new_game();
			}
		});
		
		// Opens the Games leaderboard screen for the current mode with request code 2; errors are
		// ignored.
		findViewById(R.id.enterhigh)
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(Game.type==0)
		    	{
		        	// Leaderboard1---//////////////////////////////////////////////////		    			    	
		        	try
		        	{
		            	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),  getString(R.string.leaderboard_normal)), 2);
		            }
		            catch(Exception e){}
		    	}
		    	else if(Game.type==1)
		    	{
		    		// 	Leaderboard2---//////////////////////////////////////////////////		    			    	
		        	try
		        	{
		        		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),  getString(R.string.leaderboard_hard)), 2);
		            }
		            catch(Exception e){}
		    	}
		    	else if(Game.type==2)
		    	{
		    		//		Leaderboard3---//////////////////////////////////////////////////		    			    	
		        	try
		        	{
		        		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),  getString(R.string.leaderboard_endless)), 2);
		            }
		            catch(Exception e){}
		    	}
			}
		});
		// Keeps the tick running; with all flags false it only reschedules itself.
		startTimer();
	}

	
	/**
	 * Uses "Anonymous" when no nickname is set and maps Game.type 0, 1 and 2 to the endpoint names
	 * normal, hard and endless. Any other type sends nothing, and exceptions are dropped.
	 */
	public void sendHighScoreNew()
	{
		try
		{
			if(highscore_name==null)
			{
				if(Game.type==0)
					sendHighscoreBackground("Anonymous",String.valueOf(Game.getScore()),"normal");
				else if(Game.type==1)
					sendHighscoreBackground("Anonymous",String.valueOf(Game.getScore()),"hard");
				else if(Game.type==2)
					sendHighscoreBackground("Anonymous",String.valueOf(Game.getScore()),"endless");
			}
			else
			{
				if(Game.type==0)
					sendHighscoreBackground(highscore_name,String.valueOf(Game.getScore()),"normal");
				else if(Game.type==1)
					sendHighscoreBackground(highscore_name,String.valueOf(Game.getScore()),"hard");
				else if(Game.type==2)
					sendHighscoreBackground(highscore_name,String.valueOf(Game.getScore()),"endless");
			}
		}
		catch(Exception e)
		{
		}
	}
	
	
	/**
	 * Only an OK button is set. It stores the typed text, which may be empty, as highscore_name
	 * and sends the score without changing screens.
	 */
	public void showHighScoreAlert()
	{

	    
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    
	    alert.setTitle("Nickname for Highscore");
	    alert.setMessage("Please enter your nickname for highscore");
	   
	    alert.setIcon(R.drawable.icon);
	    
	    final EditText input = new EditText(this);
	    alert.setView(input);
	    
	    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    {
	      public void onClick(DialogInterface dialog, int whichButton) 
	      {
	        String value = input.getText().toString();
		    	highscore_name = value;
	        sendHighScoreNew();
	      }
	      
	    });


	    
	    alert.show();
	}
	
	/**
	 * Sends with the current highscore_name, which may still be null; sendHighscore then shows the
	 * top ten.
	 */
	public void showHighScoreInput(String type)
	{
		// Werte ins Internet senden
		try{
			sendHighscore(highscore_name,String.valueOf(Game.getScore()),type);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Posts name and score as a UTF-8 form to an endpoint whose path ends with the mode name.
	 * Protocol and IO errors are ignored, so showTop10 runs whether or not the post succeeded.
	 */
	public void sendHighscore(String name, String point, String type) {
		HttpClient httpclient;
		HttpPost httppost;
		httpclient = new DefaultHttpClient();
		try {
			httppost = new HttpPost("http://highscore.example/android/mult_highscore_send_"+type+".php");
			// The capacity of 1 is only an initial size; the list grows to hold both fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					1);
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("score", point));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8"));
			httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		showTop10(type);
	}
	
	/**
	 * Same post as sendHighscore, but it stays on the current screen and logs its arguments.
	 */
	public void sendHighscoreBackground(String name, String point, String type) {
		Log.i("MATH SEND",name+" "+point+" "+type);
		
		HttpClient httpclient;
		HttpPost httppost;
		httpclient = new DefaultHttpClient();
		try {
			httppost = new HttpPost("http://highscore.example/android/mult_highscore_send_"+type+".php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					1);
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("score", point));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8"));
			httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
	
	/**
	 * Switches to the top-ten layout before getTop10 looks up its row views. A parse failure is
	 * caught, so the back button is still bound and leads to a new game.
	 */
	public void showTop10(String type)
	{
		setContentView(R.layout.top10);
		Log.i("MATH NAME","SHOW");
		try{ 
		getTop10(type); } 
		catch(Exception e){}
		Log.i("MATH NAME","SHOW3");
		TextView t2 = findViewById(R.id.back);
		t2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				new_game();
			}
		});
	}
	
	/**
	 * Fetches the list as text, where records are separated by "%" and fields by "||". For
	 * example, "a||120%b||90" fills row 1 with a and 120, row 2 with b and 90, and returns {a=120,
	 * b=90}.
	 */
	public HashMap<String, String> getTop10(String type) {
		Log.i("MATH NAME","SHOW2");
		String returnString = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost("http://highscore.example/android/mult_highscore_get_"+type+".php");
			HttpResponse response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				returnString = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		returnString = returnString.trim();
		String[] arrayString = returnString.split("%");
		HashMap<String, String> result = new HashMap<String, String>();
		Log.i("MATH1",returnString);
		for (int i = 0; i < arrayString.length; i++) {
			Log.i("MATH2",arrayString[i]);
			// The text before the first "||" is the key and first column, and the rest is the
			// value and second column. A record without "||" makes indexOf return -1 and substring
			// throw, which ends the loop with earlier rows already filled.
			String str_idea = arrayString[i].substring(0, arrayString[i]
					.indexOf("||"));
			String str_author = arrayString[i].substring(arrayString[i]
					.indexOf("||") + 2, arrayString[i].length());
			Log.i("MATH3",str_idea+" "+str_author);
			// A repeated key overwrites the earlier map entry, although both rows are still
			// displayed.
			result.put(str_idea, str_author);
			
			// Records 1 to 10 go to fixed view pairs; any record after the tenth is only in the
			// returned map.
			if(i+1==1)
			{
				TextView t2 = findViewById(R.id.score1a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score1b);
				t3.setText(str_author);
			}
			if(i+1==2)
			{
				TextView t2 = findViewById(R.id.score2a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score2b);
				t3.setText(str_author);
			}
			if(i+1==3)
			{
				TextView t2 = findViewById(R.id.score3a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score3b);
				t3.setText(str_author);
			}
			if(i+1==4)
			{
				TextView t2 = findViewById(R.id.score4a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score4b);
				t3.setText(str_author);
			}
			if(i+1==5)
			{
				TextView t2 = findViewById(R.id.score5a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score5b);
				t3.setText(str_author);
			}
			if(i+1==6)
			{
				TextView t2 = findViewById(R.id.score6a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score6b);
				t3.setText(str_author);
			}
			if(i+1==7)
			{
				TextView t2 = findViewById(R.id.score7a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score7b);
				t3.setText(str_author);
			}
			if(i+1==8)
			{
				TextView t2 = findViewById(R.id.score8a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score8b);
				t3.setText(str_author);
			}
			if(i+1==9)
			{
				TextView t2 = findViewById(R.id.score9a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score9b);
				t3.setText(str_author);
			}
			if(i+1==10)
			{
				TextView t2 = findViewById(R.id.score10a);
				t2.setText(str_idea);
				TextView t3 = findViewById(R.id.score10b);
				t3.setText(str_author);
			}
		}
		return result;
	}
	
	/**
	 * Informational only: OK just closes the dialog.
	 */
	public void showInternetAlert()
	{
	     AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	     alertDialog.setTitle("Error");
	     alertDialog.setMessage("You need an internet connection!");
	     alertDialog.setButton("OK", new DialogInterface.OnClickListener()  
	     {
	         public void onClick(DialogInterface dialog, int which) 
	         {
	         return;
	         } 
	     });
	     alertDialog.setIcon(R.drawable.icon);
	     alertDialog.show();
	}

	/**
	 * rate is set before the dialog shows, so the next Back on the menu closes the app instead of
	 * asking again. YES opens this package's store listing and shows the connection alert if
	 * starting that fails; NO closes the activity.
	 */
	public void showRateAlert()
	{
		
		rate=true;

	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Rate this App!");
	    builder.setMessage("Please Rate this App.");
	    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
	    {
	      public void onClick(DialogInterface dialog, int which) 
	      {
	    	  try
	    	  {
	    		    
	    		    // market://details?id=<app_id>
		    	   	Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		    	    myWebLink.setData(Uri.parse("market://details?id=an.MultiplicationGame"));
		    	    startActivity(myWebLink);
	    	  }
	    	  catch(Exception e)
	    	  {
	    		  showInternetAlert();
	    	  }
	      }
	    });
	    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
	    {
	      public void onClick(DialogInterface dialog, int which) 
	      {
	    	finish();
	      }
	    });


	    builder.setIcon(R.drawable.icon);
	    builder.show();
	}
	
	public int generateRandomColorIntRed() {
		// Math.random() is below 1, so the result ranges from 0 to 254.
		return (int) (Math.random() * 255);
	}

	public int generateRandomColorIntGreen() {
		return (int) (Math.random() * 255);
	}
	
	public int generateRandomColorIntBlue() {
		return (int) (Math.random() * 255);
	}
	
	public void setBackRandomColor()
	{
		// Paints the current cycle color onto whichever view mainView refers to.
		setBackColorInt(red1,green1,blue1);
	}
	
	public void setBackColorInt(int r,int g,int b)
	{
		mainView.setBackgroundColor(Color.rgb(r, g, b));
	}
	
	public void initializeColors()
	{
		// Starting point of the cycle, matching the "start" row of the table below.
		red1=255;
		green1=0;
		blue1=0;
	}	
	
	/*
	 * start: 255 0 0
	 * 1.  255 x 0
	 * 2.  x 255 0
	 * 3.  0 255 x
	 * 4.  0 x 255
	 * 5.  x 0 255
	 * 6.  255 0 x
	 * 
	 */
	
	public void setNewColor()
	{	
		
		// Each tick moves one channel by 5 and clamps it. Since 255 = 51 * 5, each stage takes 51
		// ticks, and a full loop is 306 ticks, about 30.6 seconds at 100 ms. Branches are checked
		// in order, so at 255,0,0 the first branch wins and the last one runs only while blue is
		// above 0.
		if(red1==255 && green1<255 && blue1==0)
		{
			green1 +=5;
			if(green1>255) green1=255;
		}
		else if(red1==255 && green1==255 && blue1==0)
		{
			// At yellow, red starts to fall; the next branch keeps lowering it while it is between
			// 0 and 255.
			red1 -=5;
			if(red1<0) red1=0;
		}
		else if(red1<255 && red1>0 && green1==255 && blue1==0)
		{
			red1 -=5;
			if(red1<0) red1=0;
		}
		else if(red1==0 && green1==255 && blue1==0)
		{
			blue1 +=5;
			if(blue1>255) blue1=255;
		}
		else if(red1==0 && green1==255 && blue1<255)
		{
			blue1 +=5;
			if(blue1>255) blue1=255;
		}
		else if(red1==0 && green1==255 && blue1==255)
		{
			green1 -=5;
			if(green1<0) green1=0;
		}
		else if(red1==0 && green1<255 && green1>0 && blue1==255)
		{
			green1 -=5;
			if(green1<0) green1=0;
		}
		else if(red1==0 && green1==0 && blue1==255)
		{
			red1 +=5;
			if(red1>255) red1=255;
		}		
		else if(red1>0 && red1<255 && green1==0 && blue1==255)
		{
			red1 +=5;
			if(red1>255) red1=255;
		}
		else if(red1==255 && green1==0 && blue1==255)
		{
			blue1 -=5;
			if(blue1<0) blue1=0;
		}
		else if(red1==255 && green1==0 && blue1<255)
		{
			blue1 -=5;
			if(blue1<0) blue1=0;
		}
	}	
	


	
	
	// Bei Klick auf Zurueck-Button
	@Override
	public void onBackPressed() {
		// Any screen other than the menu returns to it through start(). On the menu, the rate
		// prompt appears only on a first launch (zaehler still empty) and only once per session;
		// otherwise Back closes the activity.
		if (!mainScreenActive) {

			start();
			
		} else {
			
			
			
			if(zaehler=="")
			{

							if(!rate)
							{
								showRateAlert();			
								
							}
							else
							{
								finish();		
							}
				
				
			}
			else
			{
				finish();
			}		
			

		}
	}

	/**
	 * The sign-in result is not acted on; each leaderboard call catches its own exceptions.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}


	/**
	 * Does nothing until the ad has finished loading.
	 */
	public void displayInterstitial()
	{
	  if (interstitial.isLoaded())
	  {
	    interstitial.show();
	  }
	}

}
