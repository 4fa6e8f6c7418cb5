/*
 * Settings menu. It draws a title bar, a panel with four buttons in a two-by-two grid and a back
 * button over a scrolling background, and sends each released touch to the screen its button
 * opens. Every button plays the click sound at 0.8 of soundVol when sound is on. Pausing stops the
 * menu music and writes settings through Settings.save; resuming restarts that music, looping, at
 * 0.45 of musicVol.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class SettingsScreen extends Screen {
	
	ScrollingBG SBG = new ScrollingBG(); 
    Glyphs glyphs = new Glyphs(Assets.letters, true); 
    Glyphs glyphsSmall = new Glyphs(Assets.lettersSmall, false);
    public RoundedRect rRect = new RoundedRect();

    public SettingsScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and discarded here.
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) {
               // Only TOUCH_UP events count. The first hit switches screens and returns, so later
               // events in this batch are dropped. Each rectangle matches where present draws that
               // button, and the back area is the bottom-left 96-pixel square.
               if(inBounds(event, 0, g.getHeight() - 96, 96, 96) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
            	   game.setScreen( new MainMenuScreen(game) );
            	   return;
               }
               if(inBounds(event, 55, 140, 320, 96) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                game.setScreen( new ControlsScreen(game) );
                return;
             }
               if(inBounds(event, 425, 140, 320, 96) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                game.setScreen( new AudioScreen(game) );
                return;
             }
               if(inBounds(event, 55, 260, 320, 96) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                game.setScreen( new ThemeScreen(game) );
                return;
             }
               if(inBounds(event, 425, 260, 320, 96) ) {
            	   if(Settings.soundEnabled)
                   Assets.click.play(0.8f*Settings.soundVol);
                game.setScreen( new NameEntryScreen(game) );
                return;
             }
            }
         }
    }
    
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        // Edges are excluded: for x=55 and width 320 only event.x values from 56 to 373 match,
        // because both tests are strict and the far edge is reduced by one.
        if(event.x > x && event.x < x + width - 1 && 
           event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
     }

    @Override
    public void present(float deltaTime) {
    	Graphics g = game.getGraphics();
    	SBG.renderBG(g, deltaTime, true);
    	String text;
    	
    	rRect.renderBar(g, 230, 24, 570);
    	rRect.renderRect(g, 30, 115, 770, 380);
    	
    	text = "SETTINGS";
    	// Centres the title on x=400 with 36-pixel glyphs. The integer division runs first, so
    	// "SETTINGS" (8 letters) starts at 400-4*36=256, and an odd-length title loses half a
    	// glyph.
    	glyphs.drawString(g, text, 400 - (text.length()/2 * 36), 34);
    	
    	g.drawPixmap(Assets.controlsButton, 55, 140);
    	g.drawPixmap(Assets.audioButton, 425, 140);
    	g.drawPixmap(Assets.themeButton, 55, 260);
    	g.drawPixmap(Assets.nameButton, 425, 260);
    	
    	g.drawPixmap(Assets.backButton, 0, 384);
        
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
    		Assets.menumusic.setVolume(0.45f*Settings.musicVol);
    		Assets.menumusic.setLooping(true);
    		}
    }

    @Override
    public void dispose() {
    }
    
    @Override
    public boolean onBackPressed() {
    	 if(Settings.soundEnabled)
         Assets.click.play(0.8f*Settings.soundVol);
       game.setScreen(new MainMenuScreen(game));
       return false;
    }
}
