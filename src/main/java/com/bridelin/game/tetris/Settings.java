/*
 * Holds the game's settings, high-score table and saved game in static fields that every screen
 * shares, and moves them to and from storage. setDefaults fills the five HighScore slots and has
 * to run before load, because load only overwrites fields of entries that already exist. load and
 * save read and write one thirty-line text file in a fixed order. loadWorld and saveWorld
 * serialise the single World object to a separate file, and addScore keeps the table sorted by
 * score, highest first.
 */
package com.bridelin.game.tetris;

import android.os.Environment;
import android.util.Log;

import com.bridelin.game.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Settings {
	private static final String TAG = "SettingsClass";
	
	//static fields
   public static boolean soundEnabled = true;
   public static boolean gameSaved = false; 
   public static float musicVol = 0.8f;
   public static float soundVol = 0.8f;
   public static boolean pushEnabled = true;
	/**
	 * Five slots that stay null until setDefaults fills them; load, save and addScore all index
	 * them without null checks.
	 */
	public static HighScore[] highscores =  new HighScore[5];
	public static int[] controls = {0, 1, 2, 3};
	public static World world;
	public static boolean gameSaved1 = false;
	public static boolean gameSaved2 = false;
	public static int musicSelection = 0;
	public static int themeSelection = 0;
	public static int tileSelection = 0;
	/**
	 * load can set this to null when the file is empty, and save then writes "TETRIS" in its
	 * place.
	 */
	public static String defaultName = "TETRIS";
	/**
	 * Every class a saved World graph may contain; loadWorld rejects any other class name, so a
	 * new serialisable type reachable from World has to be listed here or loading fails.
	 */
	private static final List<String> WORLD_CLASSES = Arrays.asList(World.class.getName(), Piece.class.getName(),
			PiecePart.class.getName(), PiecePart[].class.getName(), Random.class.getName(), int[][].class.getName(),
			int[].class.getName(), boolean[].class.getName());
	
	public static void setDefaults(FileIO files) {
		// Seeds a descending table: slot 0 gets 2500 points and 25 lines, slot 4 gets 500 and 5.
		// The files argument is not used.
		for (int i=0; i< highscores.length; i++) 
	    {
	    	highscores[i] = new HighScore( (2500-i*500), (25-i*5), "TETRIS");
	    }
	}
    
    public static void load(FileIO files) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
            		files.readFile(".tetris")));
            // Each readLine must match the order in save. At end of file readLine returns null:
            // Boolean.parseBoolean turns that into false, while the number parsers throw and the
            // empty catch blocks end the read. Values read up to that point keep their new values
            // and the rest keep what they held.
            defaultName = in.readLine();
            soundEnabled = Boolean.parseBoolean(in.readLine());
            
            musicVol = Float.parseFloat(in.readLine());
            soundVol = Float.parseFloat(in.readLine());
            
            gameSaved = Boolean.parseBoolean(in.readLine());
            pushEnabled = Boolean.parseBoolean(in.readLine());
            
            // Three lines per entry: score, lines, name. If setDefaults has not run, the slots are
            // null and the read stops here.
            for (int i=0; i<highscores.length; i++) 
            {
            	highscores[i].score = Integer.parseInt(in.readLine());
            	highscores[i].lines = Integer.parseInt(in.readLine());
                highscores[i].name = in.readLine();
            }
            
            for (int i=0; i<controls.length; i++) 
            {
            	controls[i] = Integer.parseInt(in.readLine());
            }
            
            musicSelection = Integer.parseInt(in.readLine());
            themeSelection = Integer.parseInt(in.readLine());
            tileSelection = Integer.parseInt(in.readLine());
            
            gameSaved1 = Boolean.parseBoolean(in.readLine());
            gameSaved2 = Boolean.parseBoolean(in.readLine());
            
        } catch (IOException e) {
        
        } catch (NumberFormatException e) {
            
        } catch (NullPointerException e) {
            
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
    }
    
    public static void save(FileIO files) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
            		files.writeFile(".tetris")));
            // Writer.write throws on a null string, so the null name that load can produce is
            // replaced first.
            if (defaultName == null)
            {
            	defaultName = "TETRIS";
            }
            out.write(defaultName);
            out.write("\n");
            
            out.write(Boolean.toString(soundEnabled));
            out.write("\n");
            
            out.write(Float.toString(musicVol));
            out.write("\n");
            out.write(Float.toString(soundVol));
            out.write("\n");
            
            out.write(Boolean.toString(gameSaved));
            out.write("\n");
            
            out.write(Boolean.toString(pushEnabled));
            out.write("\n");
            
            // This is the 30-line layout load expects: six setting lines, three per high score,
            // four controls, three selections and two saved-game flags.
            for (int i=0; i<highscores.length; i++) 
            {
            	out.write(Integer.toString(highscores[i].score));
                out.write("\n");
                out.write(Integer.toString(highscores[i].lines));
                out.write("\n");
                out.write(highscores[i].name);
                out.write("\n");
            }
            
            for (int i=0; i<controls.length; i++) 
            {
            	out.write(Integer.toString(controls[i]));
                out.write("\n");
            }
            
            out.write(Integer.toString(musicSelection));
            out.write("\n");
            out.write(Integer.toString(themeSelection));
            out.write("\n");
            out.write(Integer.toString(tileSelection));
            out.write("\n");
            
            out.write(Boolean.toString(gameSaved1));
            out.write("\n");
            out.write(Boolean.toString(gameSaved2));
            out.write("\n");
        } catch (IOException e) {
        
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }
    
    
    /**
     * Returns true only when a World was read from tetris1.dat; on any failure it returns false
     * and clears gameSaved2, and world keeps its old value.
     */
    public static boolean loadWorld(){
    	FileInputStream fin = null;
    	try {
           fin = new FileInputStream(
        		   Environment.getExternalStorageDirectory().getAbsolutePath()
        		   + "/tetris1.dat");
           // The file is on shared storage: only the classes that a saved World holds are read.
           ObjectInputStream ois = new ObjectInputStream(fin) {
               @Override
               protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                   // A rejected name raises InvalidClassException, which is an IOException, so it
                   // lands in the first catch without a stack trace.
                   if (!WORLD_CLASSES.contains(desc.getName()))
                       throw new InvalidClassException(desc.getName(), "not part of a saved game");
                   return super.resolveClass(desc);
               }
           };
           // A failed cast or a missing class ends in the generic catch, which prints the trace.
           world  = (World) ois .readObject();
           ois.close();
           return true;
        } 
    	catch (IOException e) {
    		gameSaved2 = false;
           return false;
        } 
    	catch (Exception e) {
           e.printStackTrace();
           gameSaved2 = false;
           return false;
        }
    	finally {
            try {
                if (fin != null)
                    fin.close();
            } catch (IOException e) {
            }
        }
     }
    /**
     * Overwrites tetris1.dat with the current world. A failure clears gameSaved2; a success leaves
     * that flag unchanged.
     */
    public static void saveWorld(){
    	FileOutputStream fout = null;
    	try {
            fout = new FileOutputStream(
    				Environment.getExternalStorageDirectory().getAbsolutePath()
    				+ "/tetris1.dat");
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(world);
            oos.close ();
         }
         catch (Exception e) 
         { 
        	 e.printStackTrace(); 
        	 gameSaved2 = false;
         }
         finally {
             try {
                 if (fout != null)
                     fout.close();
             } catch (IOException e) {
             }
         }
     }
    
    
    /**
     * Inserts before the first entry with a strictly lower score, shifts the lower entries down
     * and drops the last one. A tie goes below the existing score, and a score no higher than all
     * five is ignored. Fields are copied, so each slot keeps its own HighScore object. Example:
     * adding 1800 to 2500,2000,1500,1000,500 stops at i=2, copies slot 3 into 4 and slot 2 into 3,
     * and gives 2500,2000,1800,1500,1000.
     */
    public static void addScore(int score, int lines, String name) {
    	for (int i = 0; i < highscores.length; i++)
        {
            if (highscores[i].score < score) {
                
                    // Runs from the bottom up so each slot is copied before it is overwritten.
                    for (int j = highscores.length - 1; j > i; j--)
                    {
                    	Log.d(TAG, Integer.toString(i) + " i " + Integer.toString(j) + " j" );
                       
                        highscores[j].score = highscores[j-1].score;
                        highscores[j].lines = highscores[j-1].lines;
                        highscores[j].name = highscores[j-1].name;
                    }
                
                highscores[i].score = score;
                highscores[i].lines = lines;
                highscores[i].name = name;
                break;
            }
        }
    }
}
