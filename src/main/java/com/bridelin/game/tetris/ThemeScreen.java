/*
 * Lets the player cycle through background themes and tile sets with a live preview. The selected
 * background fills the screen, and a ten-by-twenty grid of sample blocks, built once in the
 * constructor, is drawn in the chosen tiles. Arrow touches step Settings.themeSelection and
 * Settings.tileSelection with wrap-around, and present reads both fields each frame. Back returns
 * to the settings menu; pause stops the menu music and saves settings.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;
import java.util.Random;

public class ThemeScreen extends Screen {
	
    Glyphs glyphs = new Glyphs(Assets.letters, true); 
    Glyphs glyphsSmall = new Glyphs(Assets.lettersSmall, false);
    /**
     * Indexed [column][row], 10 columns by 20 rows; 0 means empty and 1 to 7 picks a tile image.
     */
    public int[][] fields = new int[10][20];
    public RoundedRect rRect = new RoundedRect();
    Random rand;

    public ThemeScreen(Game game) {
        super(game);
        rand = new Random();
        randomiseFields();
    }
    
    private void randomiseFields(){
    	
    	
    	for(int x = 0; x < 10; x++) {
            for(int y = 0; y < 20; y++) {
               // Only rows 15 to 19, the bottom five, get random tile types 1 to 7; the cells
               // cleared after the loop cut gaps into that stack.
               if (y>14){
                  fields[x][y] = (rand.nextInt(7)) + 1;
               }
               else fields[x][y] = 0;
            }
         }
    	fields[2][15] = 0;
    	fields[2][16] = 0;
    	fields[4][15] = 0;
    	fields[4][16] = 0;
    	fields[4][17] = 0;
    	fields[5][15] = 0;
    	
    	fields[6][15] = 0;
    	fields[6][16] = 0;
    	fields[7][15] = 0;
    	fields[7][16] = 0;
    	fields[8][15] = 0;
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) {
               // The back area is tested by fixed coordinates, left of x=96 and below y=384, where
               // the back button is drawn at the bottom-left.
               if(event.x < 96&&event.y>384) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                game.setScreen( new SettingsScreen(game) );
                return;
             }
               // Each arrow's touch box is 60 by 72 and surrounds the 36-by-48 arrow drawn 12
               // pixels inside it, which gives a larger target.
               if(inBounds(event, 88, 168, 60, 72) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                Settings.themeSelection--;
                // Stepping left from 0 goes to the last background, and stepping right past the
                // last returns to 0, so an index that starts in range stays valid for
                // Assets.gameBackground.
                if(Settings.themeSelection<0)Settings.themeSelection = Assets.gameBackground.length-1;
                return;
             }
               if(inBounds(event, 652, 168, 60, 72) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                Settings.themeSelection++;
                if(Settings.themeSelection>Assets.gameBackground.length-1)Settings.themeSelection = 0;
                return;
             }
               if(inBounds(event, 88, 268, 60, 72) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                Settings.tileSelection--;
                if(Settings.tileSelection<0)Settings.tileSelection = Assets.tiles.length-1;
                return;
             }
               if(inBounds(event, 652, 268, 60, 72) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                Settings.tileSelection++;
                if(Settings.tileSelection>Assets.tiles.length-1)Settings.tileSelection=0;
                return;
             }
            }
         }
    }
    
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        if(event.x > x && event.x < x + width - 1 && 
           event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
     }

    @Override
    public void present(float deltaTime) {
    	Graphics g = game.getGraphics();
    	String text;
    	
    	
    	g.drawPixmap(Assets.gameBackground[Settings.themeSelection], 0, 0);
    	drawWorld();
    	
    	rRect.renderBar(g, 110, 24, 690);
    	
    	text = "THEME SELECTION";
    	// Multiplying before halving centres odd lengths exactly: "THEME SELECTION" has 15
    	// letters, 36*15/2=270, so it starts at x=130.
    	glyphs.drawString(g, text, 400 - (36 * text.length() / 2), 34);
    	
    	rRect.renderRect(g, 60, 130, 740, 360);
    	
    	text = "BACKGROUND";
    	// Small glyphs are 19 pixels wide, so "BACKGROUND" starts at 400-95-2=303.
    	glyphsSmall.drawString(g, text, 400 - (19 * text.length() / 2) - 2, 150);
    	text = "TILE SET";
    	glyphsSmall.drawString(g, text, 400 - (19 * text.length() / 2) - 2, 250);
    	
    	// Labels exist for background indices 0 to 3 here and tile indices 0 to 11 below; any
    	// other value leaves text as set by the previous assignment.
    	switch (Settings.themeSelection) {
        case  0 : text = "COOL BLUE"; break;
        case  1 : text = "RED NATION"; break;
        case  2 : text = "GREEN BACK"; break;
        case  3 : text = "XENO PURPLE"; break;
     
        }
        glyphs.drawString(g, text, 400 - (36 * text.length() / 2), 180);
    	
    	g.drawPixmap(Assets.arrows, 100, 180, 0, 0, 36, 48);
    	g.drawPixmap(Assets.arrows, 664, 180, 36, 0, 36, 48);
    	
    	switch (Settings.tileSelection) {
        case  0 : text = "SQUARE A"; break;
        case  1 : text = "SQUARE B"; break;
        case  2 : text = "SQUARE C"; break;
        case  3 : text = "ROUND A"; break;
        case  4 : text = "ROUND B"; break;
        case  5 : text = "ROUND C"; break;
        case  6 : text = "OCTO A"; break;
        case  7 : text = "OCTO B"; break;
        case  8 : text = "OCTO C"; break;
        case  9 : text = "CLEAN A"; break;
        case  10 : text = "CLEAN B"; break;
        case  11 : text = "CLEAN C"; break;
     
        }
        glyphs.drawString(g, text, 400 - (36 * text.length() / 2), 280);
    	
    	g.drawPixmap(Assets.arrows, 100, 280, 0, 0, 36, 48);
    	g.drawPixmap(Assets.arrows, 664, 280, 36, 0, 36, 48);
    	
    	g.drawPixmap(Assets.backButton, 0, g.getHeight()-96);
    }
    
    /**
     * Draws each non-empty cell as a 24-pixel tile from the selected sheet, with the grid's left
     * edge at x=280. The tile type picks the source column, so type 3 reads the 24x24 block that
     * starts at x=48.
     */
    private void drawWorld() {
    	Graphics g = game.getGraphics();
   	 
   	 for (int i=0; i<20; i++){
   		 for (int j=0; j<10; j++){
   			 int type = fields[j][i];
   			 
   			 if (type >0) 
   			 {g.drawPixmap(Assets.tiles[Settings.tileSelection], j*24+280, i*24, (type-1)* 24, 0, 24, 24);}
   		 }
   	 }
    }

    @Override
    public void pause() {
    	Assets.menumusic.pause();	
    	Settings.save(game.getFileIO()); 
    }

    @Override
    public void resume() {
    	if(Settings.soundEnabled){
    		Assets.menumusic.play();
    		
    		}
    }

    @Override
    public void dispose() {
    }
    
    @Override
    public boolean onBackPressed() {
    	 if(Settings.soundEnabled)
         Assets.click.play(0.8f*Settings.soundVol);
       game.setScreen(new SettingsScreen(game));
       return false;
    }
}
