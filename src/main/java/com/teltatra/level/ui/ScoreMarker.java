/*
 * Marks a widget during the tutorial. While the widget's resolved state equals tutorialOrder, each
 * update draws the highlight's text and sprite at the widget's center, and leaving the widget
 * removes this highlight from TutorialHighlightManager.
 */
package com.teltatra.level.ui;

import com.teltatra.tutorial.highlight.TutorialHighlight;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.ui.ElementListener;
import com.teltatra.ui.style2.Widget;

public class ScoreMarker extends TutorialHighlight implements ElementListener {
	public static ScoreMarker create(int point, String image, int centerX, int centerY){
		return new ScoreMarker().setup(point, image, centerX, centerY);
	}
	
	public final ScoreMarker setup(int point, String image, int centerX, int centerY){
		super.init(point, image, centerX, centerY);
		return this;
	}
	
	@Override 
	public boolean isPaused(){
		return true;
	}
	
	@Override
	public void onEnter(Widget element) {}

	@Override
	public void onExit(Widget element) {
		if(element.getResolvedState() == tutorialOrder){
			TutorialHighlightManager.removeHighlight(this);
		}
	}

	@Override
	public void onRelease(Widget element) {}

	@Override
	public void onUpdate(Widget element) {
		if(element.getResolvedState() == tutorialOrder){
			// Center example: a widget at absolute x 100 with contentWidth 40 gives realX 120.
			float realX = element.getAbsoluteX()+element.contentWidth/2.0f;
			float realY = element.getAbsoluteY()+element.contentHeight/2.0f;
			this.drawText(realX,realY,true);
			sprite.draw(realX,realY,1.0f, 1.0f,0.0f,false);
		}
	}

}
